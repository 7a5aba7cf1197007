package com.bririfen.aostv.tv.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts a MockWebServer as the app's servers (config, channel list, ip-info, update JSON and file). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static final String FEATURED = "5c015815e38102155c61e26e";
    static final String IP_INFO = "{\"query\":\"127.0.0.1\",\"country\":\"Localland\",\"countryCode\":\"LL\",\"regionName\":\"Loopback\",\"isp\":\"Local ISP\"}";
    String channels = ("{'categoryList':[{'categoryId':'" + FEATURED + "','categoryName':'Featured','categoryResolvedUrl':''},"
            + "{'categoryId':'5dc18996f94023443efa19bc','categoryName':'Most Popular','categoryResolvedUrl':''},"
            + "{'categoryId':'news','categoryName':'News','categoryResolvedUrl':''},"
            + "{'categoryId':'vod','categoryName':'Movies','categoryResolvedUrl':'type=vod&id=7'},"
            + "{'categoryId':'live','categoryName':'Live Events','categoryResolvedUrl':'http://live.example/events.m3u8'}],"
            + "'channelList':[{'categoryId':'" + FEATURED + "','channelName':'F1','channelUrl':'http://tv.example/f1'},"
            + "{'categoryId':'5dc18996f94023443efa19bc','channelName':'P1','channelUrl':'http://tv.example/p1'},"
            + "{'categoryId':'5dc18996f94023443efa19bc','channelName':'P2','channelUrl':'http://tv.example/p2'},"
            + "{'categoryId':'news','channelName':'N1','channelUrl':'http://tv.example/n1'}]}").replace('\'', '"');
    String latestVersion = "20.3.0";
    long channelDelay;
    final MockWebServer server = new MockWebServer();
    String base;
    final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                switch (request.getRequestUrl().encodedPath()) {
                    case "/config":
                        return new MockResponse().setBody("{\"av\":20,\"appUrl\":\"" + base + "aostv.apk" + "\",\"dataUrl\":\"" + base + "channels" + "\"}");
                    case "/channels":
                        return new MockResponse().setBody(channels).setHeadersDelay(channelDelay, TimeUnit.MILLISECONDS);
                    case "/json":
                        return new MockResponse().setBody(IP_INFO);
                    case "/update.json":
                        return new MockResponse().setBody("{\"latestVersion\":\"" + latestVersion + "\",\"url\":\"" + base + "aostv.apk" + "\"}");
                    case "/aostv.apk":
                        return new MockResponse().setBody("APK bytes");
                    default:
                        return new MockResponse().setBody("[]");
                }
            }
        });
        server.start();
        base = server.url("/").toString();
        System.setProperty("aostv.host", base);
        System.setProperty("aostv.ipinfo", base + "json");
        System.setProperty("appupdater.json", base + "update.json");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    RecordedRequest request(String path) {
        synchronized (requests) {
            for (RecordedRequest request : requests) {
                if (request.getRequestUrl().encodedPath().equals(path)) {
                    return request;
                }
            }
        }
        return null;
    }

    HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    HomeActivity loadedHome() throws Exception {
        final HomeActivity activity = startHome();
        await(() -> request("/channels") != null && !activity.loading);
        return activity;
    }

    /** The row at position as the list's adapter makes and binds it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i)).getText().toString());
        }
        return texts;
    }
}
