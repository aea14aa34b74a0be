/*
 * Downloads the update package on a background thread: it streams AppUpdater's URL into apkFile()
 * and reports progress, completion and errors to AppUpdater's handler as messages 1, 2 and 3.
 */
package com.briroro.healthdoctor.common.messaging;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable {
    final AppUpdater updater;

    DownloadTask(AppUpdater AppUpdater) {
        this.updater = AppUpdater;
    }

    @Override
    public final void run() {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + this.updater.downloadUrl).openConnection();
            conn.connect();
            // The size the server declares, in bytes, used as the divisor for the percentage.
            int fileSize = conn.getContentLength();
            is = conn.getInputStream();
            File apk = this.updater.apkFile();
            File dir = apk.getParentFile();
            if (!dir.exists()) {
                dir.mkdir();
            }
            fos = new FileOutputStream(apk);
            byte[] buffer = new byte[1024];
            int len1 = 0;
            // Reads 1 KB at a time until the end of the stream or an exception; cancelled is
            // checked after each write and ends the loop without message 2.
            do {
                int len = is.read(buffer);
                len1 += len;
                // Example: with fileSize 102400, len1 51200 after 50 full reads gives 50. The int
                // cast truncates, so 1023 bytes give 0.
                this.updater.progress = (int) ((((float) len1) / ((float) fileSize)) * 100.0f);
                this.updater.handler.sendEmptyMessage(1);
                // read returns -1 at the end of the stream; completion is posted then, after one
                // final progress message.
                if (len <= 0) {
                    this.updater.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buffer, 0, len);
            } while (!this.updater.cancelled);
        } catch (Exception e3) {
            this.updater.handler.sendEmptyMessage(3);
            e3.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }
}
