/*
 * Asks the server for the latest edition and compares it with the installed version code. When the
 * server's edition is newer, it downloads the apk on a worker thread while a progress dialog shows
 * the percentage, then opens the package installer. Control runs from checkUpdate through
 * CallServer to onSucceed or onFailed, then to download and install. The worker thread reaches the
 * UI only through the activity's runOnUiThread, so mContext must be an Activity.
 */
package com.torbeto.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.Version;
import com.torbeto.net.CallServer;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.widget.Tip;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the apk that the server's version reply names (Data "Url") and hands it to the
 * package installer.
 */
public class UpdateManager implements OnHiHttpListener<String> {

    /**
     * Request id handed to CallServer and back to the callbacks; this class makes only this one
     * request, so the callbacks never check it.
     */
    private static final int WHAT_GET_EDITION = 1;

    private Context mContext;
    private ProgressDialog mProgressDialog;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        Request<String> request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetEdition") + "?id=2", RequestMethod.GET);
        CallServer.getInstance().add(mContext, WHAT_GET_EDITION, request, this, true, true);
    }

    @Override
    public void onSucceed(int what, String dataString, String message) {
        Version v = Version.objectFromData(dataString);
        // Dropping the dots turns the name into a number, so "1.2.3" gives 123. If that number is
        // equal to or lower than the installed code, the server's message is shown instead of an
        // update. A name with any other non-digit character makes Integer.valueOf throw
        // NumberFormatException.
        if (Integer.valueOf(v.getName().replace(".", "")) <= AppUtils.getAppVersionCode(mContext.getPackageName())) {
            Tip.show(mContext, v.getEContent());
            return;
        }
        // Url is read from the raw JSON, not from Version. A reply that is not an object, or has a
        // missing, JSON-null or empty Url, shows the failure tip and downloads nothing.
        JsonElement data = new JsonParser().parse(dataString);
        JsonElement url = data.isJsonObject() ? ((JsonObject) data).get("Url") : null;
        if (url == null || url.isJsonNull() || url.getAsString().isEmpty()) {
            Tip.show(mContext, "下载失败");
            return;
        }
        download(url.getAsString());
    }

    @Override
    public void onFailed(int what, String dataString, String message) {
        Tip.show(mContext, message);
    }

    private void download(final String url) {
        // The dialog can't be cancelled, so it stays until the worker thread dismisses it. Its
        // maximum of 100 matches the percentage computed below.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog.show();
        // The cast is needed for runOnUiThread; a context that is not an Activity throws
        // ClassCastException here while the dialog is already showing.
        final Activity activity = (Activity) mContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file name is fixed, so each download overwrites the previous apk.
                final File apk = new File(AppConfig.BASE_STORAGE_URI, "melnodex.apk");
                boolean ok = false;
                // try-with-resources closes the response on every path; a reply that is not
                // successful leaves ok false.
                try (Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        apk.getParentFile().mkdirs();
                        // contentLength is -1 when the server sends no length; then total > 0
                        // fails and the bar stays at 0 while the file is still written.
                        long total = response.body().contentLength();
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(apk)) {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    // The product is computed in long, so large files don't
                                    // overflow; 4,096 of 8,192 bytes gives 50.
                                    final int percent = (int) (done * 100 / total);
                                    // Posts one update per buffer read, because the dialog may
                                    // only be touched on the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgressDialog.setProgress(percent);
                                        }
                                    });
                                }
                            }
                            // ok is set only after the whole body has been copied; an IOException
                            // while reading skips this line.
                            ok = true;
                        }
                    }
                } catch (IOException e) {
                    ok = false;
                }
                // Copied into a final local so that the UI-thread Runnable can capture it.
                final boolean downloaded = ok;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        if (downloaded) {
                            install(apk);
                        } else {
                            Tip.show(mContext, "下载失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // BaseApplication lifts the file-URI check of StrictMode, so a file URI can be handed on.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
