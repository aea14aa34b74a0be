// Stand-in for the NetEase IM SDK (not servable here): the recorder and player are plain stand-ins (no device here).
package com.netease.nimlib.sdk.media.player;

/** Events of an AudioPlayer, on the main thread. */
public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
