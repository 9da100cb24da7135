/*
 * get creates one shared instance on first use. download enqueues a request on its client and
 * returns at once. The answer is then handled on OkHttp's callback thread, which streams the body
 * to a file and reports progress, success or failure to the listener on that same thread.
 */
package com.calrovel.net;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the update APK) into a folder on external storage, reporting progress.
 */
public class DownloadUtil {

    private static DownloadUtil instance;
    /**
     * One client for all downloads; a stalled read gives up after 60 seconds and reports a
     * failure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * @param url     address of the file
     * @param saveDir folder under external storage, e.g. "download/qiyu"
     * @return the running call, so the caller can cancel it
     */
    public Call download(String url, String saveDir, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // OkHttp calls back on its own thread, so a listener that touches views has to switch to
        // the main thread itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx answer closes the body so its connection is released, then reports a
                // failure.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) {
                        body.close();
                    }
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                // Failing to create the folder is reported as a failed download before any bytes
                // are read.
                if (!dir.exists() && !dir.mkdirs()) {
                    body.close();
                    listener.onDownloadFailed();
                    return;
                }
                // The name comes from the URL. FileOutputStream replaces a file of the same name.
                File file = new File(dir, nameOf(url));
                // contentLength is -1 when the server sends no length; then no progress is
                // reported, only the final result.
                long total = body.contentLength();
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Computed in long, so sum*100 cannot overflow. For example, 4096 of
                            // 8192 bytes gives 50. It is called for every chunk, so the same
                            // percent can repeat.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    os.flush();
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    // The partly written file stays on disk; only the failure is reported.
                    listener.onDownloadFailed();
                }
            }
        });
        return call;
    }

    private static String nameOf(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "download.apk" : name;
    }

    public interface OnDownloadListener {
        /** The file was downloaded completely. */
        void onDownloadSuccess(File file);

        /** Progress in percent. */
        void onDownloading(int progress);

        void onDownloadFailed();

        /** The file was already there from an earlier download. */
        void onDownloaded(File file);
    }
}
