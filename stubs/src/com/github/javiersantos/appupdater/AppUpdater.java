package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/** Stand-in for AppUpdater: shows the dialog when the update JSON's latestVersion is newer (appupdater.json sets its URL). */
public class AppUpdater {

    private final Context context;
    private String updateText, dismissText, browserText, jsonUrl;
    private DialogInterface.OnClickListener updateListener, dismissListener;
    private boolean cancelable;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater b(String text) {
        updateText = text;
        return this;
    }

    public AppUpdater b(DialogInterface.OnClickListener listener) {
        updateListener = listener;
        return this;
    }

    public AppUpdater a(String text) {
        dismissText = text;
        return this;
    }

    public AppUpdater a(DialogInterface.OnClickListener listener) {
        dismissListener = listener;
        return this;
    }

    public AppUpdater c(String text) {
        browserText = text;
        return this;
    }

    /**
     * The source is ignored in this stub, which always fetches the JSON from the URL set with d,
     * unlike AppUpdater, which reads the update from whichever source is chosen.
     */
    public AppUpdater a(UpdateFrom from) {
        return this;
    }

    public AppUpdater d(String url) {
        jsonUrl = url;
        return this;
    }

    public AppUpdater a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void a() {
        new Thread(() -> {
            try {
                // When the appupdater.json system property is set, it replaces the URL given to d;
                // AppUpdater has no such override.
                Request request = new Request.Builder().url(System.getProperty("appupdater.json", jsonUrl)).build();
                JSONObject update = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
                String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (compare(update.getString("latestVersion"), installed) > 0) {
                    Uri download = Uri.parse(update.getString("url"));
                    new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context).setTitle("New update available")
                            .setCancelable(cancelable).setPositiveButton(updateText, updateListener).setNegativeButton(dismissText, dismissListener)
                            .setNeutralButton(browserText, (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, download))).show());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    static int compare(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.min(as.length, bs.length); i++) {
            if (!as[i].equals(bs[i])) {
                return Integer.parseInt(as[i]) - Integer.parseInt(bs[i]);
            }
        }
        return as.length - bs.length;
    }
}
