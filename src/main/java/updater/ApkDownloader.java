package updater;

import androidx.appcompat.app.AppCompatActivity;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.app.util.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an APK into the app's cache folder in the background, reporting progress as it goes.
 */
public final class ApkDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The state of a download: bytes read so far and the total (-1 when the server gives none);
     * success and the file once the whole APK is saved.
     */
    public static final class DownloadResult {
        public final boolean success;
        public final File file;
        public final long bytesRead;
        public final long totalBytes;

        DownloadResult(boolean success, File file, long bytesRead, long totalBytes) {
            this.success = success;
            this.file = file;
            this.bytesRead = bytesRead;
            this.totalBytes = totalBytes;
        }
    }

    /**
     * Starts the download. The progress callback gets each percent (each 64 KB when the size is
     * unknown) and last the saved file; the failure callback gets a failed download. A cancelled
     * call reports nothing. Callbacks run on a background thread.
     *
     * @return the call, to cancel the download
     */
    public static Call download(final AppCompatActivity activity, String url, final String fileName,
                                final ResultCallback<DownloadResult> progressCallback,
                                final ResultCallback<DownloadResult> failureCallback) {
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    AppLogger.logException("AD_d_f", e);
                    failureCallback.onResult(new DownloadResult(false, null, 0L, -1L));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(activity.getCacheDir(), fileName);
                long read = 0L;
                long total = -1L;
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    total = r.body().contentLength();
                    long lastStep = -1L;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            long step = total > 0 ? read * 100 / total : read >> 16;
                            if (step != lastStep) {
                                lastStep = step;
                                progressCallback.onResult(new DownloadResult(false, null, read, total));
                            }
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    if (!call.isCanceled()) {
                        AppLogger.logException("AD_d_r", e);
                        failureCallback.onResult(new DownloadResult(false, null, read, total));
                    }
                    return;
                }
                progressCallback.onResult(new DownloadResult(true, file, read, total));
            }
        });
        return call;
    }
}
