/*
 * Base for Robolectric tests that run the app against a MockWebServer. The dispatcher answers
 * known paths with fixed bodies and every other path with the channel JSON, while system
 * properties point the app's addresses at the server. Helpers wait for asynchronous work by
 * polling and idling the main looper, and read RecyclerView rows by binding fresh view holders.
 */
package com.bririfen.aostv.tv.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings.Secure;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static final String IP_INFO = "{\"country\":\"C\",\"countryCode\":\"LL\",\"regionName\":\"R\",\"isp\":\"ISP\",\"query\":\"1.2.3.4\"}";
    /**
     * As a JUnit rule, the server is started before each test and shut down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Written from server threads and read by tests, hence a concurrent list.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    String channels;
    String latestVersion = "20.3.0";
    long channelDelay;

    @Before
    public void startServer() throws Exception {
        channels = Files.readString(Paths.get("stubs/data/channels.json"));
        String base = server.url("/").toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Map.of(...).get gives null for unlisted paths, and /config points appUrl and
                // dataUrl back at this server's /apk and /channels.
                String body = Map.of("/config", "{\"appUrl\":\"" + base + "apk\",\"dataUrl\":\"" + base + "channels\"}", "/json", IP_INFO,
                        "/apk", "APK bytes", "/update", "{\"latestVersion\":\"" + latestVersion + "\",\"url\":\"\"}").get(path(request));
                // Only the fallback response is delayed, by channelDelay applied to its headers.
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setBody(channels).setHeadersDelay(channelDelay, TimeUnit.MILLISECONDS);
            }
        });
        System.setProperty("aostv.host", base);
        System.setProperty("aostv.ipinfo", base + "json");
        System.setProperty("appupdater.json", base + "update");
        Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Secure.ANDROID_ID, "device-42");
    }

    /**
     * encodedPath drops the query, so a request to /config?version=... still matches /config.
     */
    static String path(RecordedRequest request) {
        return request.getRequestUrl().encodedPath();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 500 polls 20 ms apart, about ten seconds, idling the main looper so posted work
        // runs.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Assert.assertTrue(condition.call());
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecordedRequest request(String path) {
        return requests.stream().filter(request -> path(request).equals(path)).findFirst().orElse(null);
    }

    HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    HomeActivity loadedHome() throws Exception {
        HomeActivity activity = startHome();
        await(() -> request("/channels") != null && !activity.loading);
        return activity;
    }

    static TextView row(RecyclerView list, int position) {
        // A fresh holder is bound without being attached, so reading a row needs no layout pass.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return (TextView) holder.itemView;
    }

    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(row(list, i).getText().toString());
        }
        return texts;
    }
}
