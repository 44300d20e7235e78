// Stand-in for Fast Android Networking's downloads: download(url, dir, name) really fetches the URL
// into dir/name (making the folder) on a thread of its own with the JDK's HttpURLConnection, and
// reports progress, completion and errors on the main looper.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidNetworking {
    public static Download download(String url, String dirPath, String fileName) {
        return new Download(url, new File(dirPath, fileName));
    }

    /** The download being built, then run. */
    public static class Download {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final File file;
        private DownloadProgressListener progressListener;

        Download(String url, File file) {
            this.url = url;
            this.file = file;
        }

        /**
         * The tag is ignored here; in Fast Android Networking it lets requests be cancelled by
         * tag.
         */
        public Download setTag(Object tag) {
            return this;
        }

        /**
         * Ignored too; the library uses priority to order queued requests.
         */
        public Download setPriority(Priority priority) {
            return this;
        }

        /**
         * Returns the same object; the library's build() returns a separate request.
         */
        public Download build() {
            return this;
        }

        public Download setDownloadProgressListener(DownloadProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public void startDownload(DownloadListener listener) {
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    long total = connection.getContentLengthLong();
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            long bytes = done;
                            if (progressListener != null && total > 0) {
                                main.post(() -> progressListener.onProgress(bytes, total));
                            }
                        }
                    }
                    main.post(listener::onDownloadComplete);
                } catch (IOException e) {
                    main.post(() -> listener.onError(new ANError(e)));
                }
            }).start();
        }
    }
}
