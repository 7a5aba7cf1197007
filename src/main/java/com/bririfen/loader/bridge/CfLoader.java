package com.bririfen.loader.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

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
import okio.BufferedSink;
import okio.Okio;

public class CfLoader {

    public void loadConfig(final Context context, final ICallBack callBack, String version, String filesDir) {
        final File keptConfig = new File(filesDir, "config.json");
        ArrayList<Header> params = new ArrayList<Header>();
        params.add(new Header("version", version));
        NetworkHelper.request(context, new Base().getHostAddress() + "config", params, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    deliver(callBack, Okio.buffer(Okio.source(keptConfig)).readUtf8());
                } catch (IOException noneKept) {
                    context.startActivity(new Intent(context, NetworkErrorActivity.class));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String json = response.body().string();
                BufferedSink sink = Okio.buffer(Okio.sink(keptConfig));
                sink.writeUtf8(json);
                sink.close();
                deliver(callBack, json);
            }
        });
    }

    private void deliver(final ICallBack callBack, final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.receivedData(0, true, json);
            }
        });
    }
}
