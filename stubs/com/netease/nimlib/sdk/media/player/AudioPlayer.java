// Stand-in for the NetEase IM SDK (not servable here): there is no speaker here, so the player reads
// the file and "plays" for the length written in it by AudioRecorder (a file it can't read ends at once),
// reporting the position every second.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer {
    private final String path;
    private final OnPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long length;
    private long startTime;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = SystemClock.elapsedRealtime() - startTime;
            if (position >= length) {
                playing = false;
                listener.onCompletion();
            } else {
                listener.onPlaying(position);
                handler.postDelayed(this, Math.min(1000, length - position));
            }
        }
    };

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    /** streamType: the AudioManager stream it would play on. */
    public void start(int streamType) {
        stop();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            listener.onError("no audio file: " + path);
            return;
        }
        length = readLength(file);
        playing = true;
        startTime = SystemClock.elapsedRealtime();
        listener.onPrepared();
        handler.post(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            listener.onInterrupt();
        }
    }

    private static long readLength(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] bytes = new byte[(int) Math.min(file.length(), 32)];
                int n = in.read(bytes);
                return n > 0 ? Long.parseLong(new String(bytes, 0, n, "UTF-8").trim()) : 0;
            } finally {
                in.close();
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }
}
