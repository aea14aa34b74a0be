// Stand-in for the NetEase IM SDK (not servable here): there is no microphone here, so the recorder
// times the press and writes the file it would record into: the file holds the recorded length in
// milliseconds, which AudioPlayer reads back to "play" for that long.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File file;
    private long startTime;
    private boolean recording;

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };

    /** maxDuration in seconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, UUID.randomUUID() + ".aac");
        try {
            file.createNewFile();
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    /** Ends the recording: cancel drops the file, else it is kept and reported with its length. */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        end(!cancel, SystemClock.elapsedRealtime() - startTime, cancel);
    }

    /** Ends the recording when the limit is reached; duration in seconds. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (!recording) {
            return;
        }
        end(isSuccess, duration * 1000L, false);
    }

    private void end(boolean keep, long length, boolean cancelled) {
        recording = false;
        handler.removeCallbacks(maxTimeReached);
        if (keep) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(String.valueOf(length).getBytes("UTF-8"));
                } finally {
                    out.close();
                }
                callback.onRecordSuccess(file, length, recordType);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        file.delete();
        if (cancelled) {
            callback.onRecordCancel();
        } else {
            callback.onRecordFail();
        }
    }
}
