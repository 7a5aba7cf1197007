package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.UpdateFrom;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the AppUpdater library, under the obfuscated names the app calls: fetches the update JSON
 * (latestVersion, url) and, when its version is newer than the installed one, shows the update dialog.
 * The system property appupdater.json, when set, replaces the JSON's URL.
 */
public class AppUpdater {

    private final Context context;
    private String updateText;
    private String dismissText;
    private String browserText;
    private DialogInterface.OnClickListener updateListener;
    private DialogInterface.OnClickListener dismissListener;
    private String jsonUrl;
    private boolean cancelable = true;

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
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(System.getProperty("appupdater.json", jsonUrl)).build();
                    JSONObject update = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
                    String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (isNewer(update.getString("latestVersion"), installed)) {
                        show(update.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void show(final String downloadUrl) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle("New update available").setCancelable(cancelable)
                        .setPositiveButton(updateText, updateListener)
                        .setNegativeButton(dismissText, dismissListener)
                        .setNeutralButton(browserText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                            }
                        }).show();
            }
        });
    }

    static boolean isNewer(String latest, String installed) {
        String[] latestParts = latest.split("\\.");
        String[] installedParts = installed.split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, installedParts.length); i++) {
            int a = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
            int b = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }
}
