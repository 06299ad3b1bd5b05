/*
 * Handles each start on its worker thread, one at a time, so the blocking download is allowed
 * there. It fetches the "url" extra through HttpRequestUtil's shared client and streams the body
 * to a fixed file. The installer starts only if the whole download succeeded.
 */
package com.pelrenor.waimaibiz.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.biz.httputils.HttpRequestUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the APK named by the extra "url" into the public Downloads folder and hands it to
 * the package installer.
 */
public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // Fixed name, so each download overwrites the previous file.
        File file = new File(dir, "waimaibiz.apk");
        Request request = new Request.Builder().url(intent.getStringExtra("url")).build();
        // Try-with-resources closes the response on every path; the shared client also sends the
        // session cookies.
        try (Response response = HttpRequestUtil.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
        } catch (IOException e) {
            // Any network or write error ends here: it is logged, and no installer starts.
            Log.e(TAG, "download failed", e);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because a service has no activity task to start into.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
