/*
 * Fetches a channel list from the given URL with key as a query parameter and passes the body to
 * the callback with status true. Failed requests are only logged and non-2xx responses are
 * dropped, so the callback hears of neither.
 */
package com.bririfen.loader.bridge;

import android.content.Context;

import app.core.common.util.network.NetworkHelper;

import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.tv.commonlib.model.Header;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChannelListLoader {

    public static void getLinkList(Context context, String url, ICallBack callBack, String key) {
        ArrayList<Header> params = new ArrayList<Header>();
        params.add(new Header("key", key));
        NetworkHelper.request(context, url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // This call runs on an OkHttp thread, unlike CfLoader's main-thread delivery.
                    callBack.receivedData(0, true, response.body().string());
                }
            }
        });
    }
}
