/*
 * Sends asynchronous GET requests through one shared OkHttp client, with query parameters and
 * headers taken from Header lists. The result reaches the caller's OkHttp Callback, and request is
 * the header-free form of requestWithHeaders.
 */
package app.core.common.util.network;

import android.content.Context;

import com.bririfen.tv.commonlib.model.Header;

import java.util.ArrayList;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkHelper {

    private static final OkHttpClient client = new OkHttpClient();

    public static void request(Context context, String url, ArrayList<Header> params, Callback callback) {
        requestWithHeaders(context, url, params, new ArrayList<Header>(), callback);
    }

    public static void requestWithHeaders(Context context, String url, ArrayList<Header> params, ArrayList<Header> headers, Callback callback) {
        // Each param is encoded and appended, so version=2 turns a URL ending in config into
        // config?version=2.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Header param : params) {
            urlBuilder.addQueryParameter(param.name, param.value);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Header header : headers) {
            builder.addHeader(header.name, header.value);
        }
        // enqueue returns at once, and the callback later runs on an OkHttp thread.
        client.newCall(builder.build()).enqueue(callback);
    }
}
