/*
 * Inserts a row in the download provider with status 1, then fetches the URL on a ThreadPool
 * worker. The worker updates that row to status 2 with the byte count, or to status 3 on failure.
 * On success, the complete notice is posted to the main thread through callback, with fileType
 * mapping the MIME type to 0–4. fetch and fileType are static and use no instance state.
 */
package com.selvivo.browser.download_v2;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.BrowserCallback;
import unnamed.DownloadInfo;
import unnamed.ThreadPool;

/**
 * Runs a download the browser starts itself (a saved image, a video resource): the file is
 * fetched on a worker thread into its folder, its row in the download list
 * (DownloadProvider's download_item_info) follows the progress, and the callback shows the
 * "download complete" notice.
 */
public class DownloadController {
    /**
     * The table the download list reads; the values inserted here use its column names.
     */
    private static final Uri DOWNLOADS_URI = Uri.parse("content://com.superai.lambda.provider.download/download_item_info");
    /** Row states: running, done, failed. */
    static final int STATUS_RUNNING = 1;
    static final int STATUS_DONE = 2;
    static final int STATUS_FAILED = 3;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BrowserCallback callback;

    public DownloadController(Context context) {
        // The application context, since the worker thread can outlive a calling activity.
        this.context = context.getApplicationContext();
    }

    /** Starts the download; notify tells the user at once that it runs. */
    public void startDownload(final DownloadInfo info, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("url", info.url);
        values.put("file_name", info.fileName);
        values.put("mime_type", info.mimeType);
        values.put("save_path", info.saveDir);
        values.put("total_bytes", info.contentLength);
        values.put("status", STATUS_RUNNING);
        // May be null when the insert fails. The download still runs; only the row update is
        // skipped.
        final Uri row = context.getContentResolver().insert(DOWNLOADS_URI, values);
        if (notify && callback != null) {
            callback.showDownloadRunning();
        }
        // Network and disk work stay off the calling thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long bytes = fetch(info);
                ContentValues done = new ContentValues();
                // Any negative count means failure; the row then keeps the total_bytes recorded at
                // insert and gets status 3.
                done.put("status", bytes < 0 ? STATUS_FAILED : STATUS_DONE);
                if (bytes >= 0) {
                    // On success both counts become the written size, replacing the length
                    // recorded at insert.
                    done.put("current_bytes", bytes);
                    done.put("total_bytes", bytes);
                }
                if (row != null) {
                    // The row is matched by the id at the end of the URI that insert returned.
                    context.getContentResolver().update(DOWNLOADS_URI, done, "_id = ?",
                            new String[]{String.valueOf(ContentUris.parseId(row))});
                }
                if (bytes >= 0) {
                    // The callback touches the UI, so it runs on the main looper. A failure posts
                    // nothing.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // callback is read again on the main thread, so clearing it before
                                // this runs drops the notice.
                                callback.showDownloadComplete(info.saveDir, info.fileName, fileType(info.mimeType), info.networkType);
                            }
                        }
                    });
                }
            }
        });
    }

    /** The file's size once written, or -1 when the fetch fails. */
    static long fetch(DownloadInfo info) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            if (info.userAgent != null) {
                connection.setRequestProperty("User-Agent", info.userAgent);
            }
            if (info.referer != null) {
                connection.setRequestProperty("Referer", info.referer);
            }
            // Any status outside 200–299, such as 304 or 404, counts as failure and writes no
            // file.
            if (connection.getResponseCode() / 100 != 2) {
                return -1;
            }
            File file = new File(info.saveDir, info.fileName);
            // The parent is saveDir, so creating it lets the first download into a new folder
            // work. If the folder still can't be made, FileOutputStream throws an IOException, and
            // the catch turns it into -1.
            file.getParentFile().mkdirs();
            long total = 0;
            // try-with-resources closes both streams, even on a read error, before the connection
            // is disconnected.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Loops until read reports the end of the stream; total counts only the bytes
                // actually written.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            return total;
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 0 package, 1 picture, 2 audio, 3 video, 4 any other file. */
    static int fileType(String mimeType) {
        // A missing MIME type is treated as a generic file.
        if (mimeType == null) {
            return 4;
        }
        // Exact match only, so a type with parameters such as a charset suffix falls through to 4.
        if (mimeType.equals("application/vnd.android.package-archive")) {
            return 0;
        }
        // Prefix tests: "image/png" gives 1, "audio/mpeg" 2, "video/mp4" 3 and "text/plain" 4.
        if (mimeType.startsWith("image/")) {
            return 1;
        }
        if (mimeType.startsWith("audio/")) {
            return 2;
        }
        return mimeType.startsWith("video/") ? 3 : 4;
    }
}
