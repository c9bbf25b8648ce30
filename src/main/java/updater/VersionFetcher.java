package updater;

import com.google.gson.Gson;

import au.com.evnelia.common.updater.exception.VersionInfoException;
import au.com.evnelia.common.updater.model.VersionInfo;
import au.com.evnelia.graha.app.R;
import au.com.evnelia.graha.app.module.GrahaApplication;
import au.com.evnelia.graha.app.util.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gets the version info of an app from the update server (its address is the setting
 * str_updater_url) as JSON, in the background.
 */
public final class VersionFetcher {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The version info, or the error that kept it away.
     */
    public static final class FetchResult {
        private final VersionInfo versionInfo;
        private final VersionInfoException error;

        FetchResult(VersionInfo versionInfo, VersionInfoException error) {
            this.versionInfo = versionInfo;
            this.error = error;
        }

        public VersionInfo getVersionInfo() {
            return versionInfo;
        }

        public VersionInfoException getError() {
            return error;
        }
    }

    /**
     * Asks for the version info of the app under key; the callback runs on a background thread.
     */
    public static void fetch(final String key, final ResultCallback<FetchResult> callback) {
        String url = GrahaApplication.getAppContext().getString(R.string.str_updater_url) + "info/" + key;
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new FetchResult(null, new VersionInfoException("No version info for " + key, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                VersionInfo info = null;
                Exception cause = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        info = new Gson().fromJson(r.body().string(), VersionInfo.class);
                    } else {
                        cause = new IOException("HTTP " + r.code());
                    }
                } catch (Exception e) {
                    cause = e;
                }
                if (info == null || info.getDownloadLink() == null) {
                    callback.onResult(new FetchResult(null, new VersionInfoException("No version info for " + key, cause)));
                } else {
                    callback.onResult(new FetchResult(info, null));
                }
            }
        });
    }
}
