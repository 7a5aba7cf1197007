/*
 * Fetches the config body from the host's config endpoint with the app version as a query
 * parameter. Each received body is kept in config.json under filesDir, and that copy is reused
 * when the request fails outright. Results reach the callback on the main thread, and with neither
 * network nor a kept copy, NetworkErrorActivity opens instead.
 */
package com.bririfen.loader.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.core.common.util.network.NetworkHelper;

import com.bririfen.aostv.tv.activity.NetworkErrorActivity;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.BaseSecurity.Base;
import com.bririfen.tv.commonlib.model.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okio.Okio;

public class CfLoader {

    public void loadConfig(Context context, ICallBack callBack, String version, String filesDir) {
        File keptConfig = new File(filesDir, "config.json");
        ArrayList<Header> params = new ArrayList<Header>();
        params.add(new Header("version", version));
        NetworkHelper.request(context, new Base().getHostAddress() + "config", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // A missing or unreadable file raises IOException, which selects the error
                    // screen below.
                    deliver(callBack, Okio.buffer(Okio.source(keptConfig)).readUtf8());
                } catch (IOException noneKept) {
                    context.startActivity(new Intent(context, NetworkErrorActivity.class));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is kept and delivered whatever the HTTP status code.
                String json = response.body().string();
                Okio.buffer(Okio.sink(keptConfig)).writeUtf8(json).close();
                deliver(callBack, json);
            }
        });
    }

    private void deliver(ICallBack callBack, String json) {
        // OkHttp runs these callbacks on its own threads, so delivery is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.receivedData(0, true, json);
            }
        });
    }
}
