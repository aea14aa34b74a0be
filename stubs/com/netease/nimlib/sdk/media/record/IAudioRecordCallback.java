// Stand-in for the NetEase IM SDK (not servable here): the recorder and player are plain stand-ins (no device here).
package com.netease.nimlib.sdk.media.record;

import java.io.File;

/** Events of an AudioRecorder, on the main thread; lengths in milliseconds, maxTime in seconds. */
public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    void onRecordReachedMaxTime(int maxTime);
}
