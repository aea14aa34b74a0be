// Stand-in for the NetEase IM SDK (not servable here): the recorder and player are plain stand-ins (no device here).
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
