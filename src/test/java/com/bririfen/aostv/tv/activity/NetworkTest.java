/*
 * Tests the app's network side against ServerTest's mock server: analytics events read from logs
 * under the FirebaseAnalytics tag, ip-info storage and download-history headers, the network error
 * screen, CfLoader's kept-config fallback, StartupTask, and the update dialog with its APK
 * download. A shared callback records what loaders hand back.
 */
package com.bririfen.aostv.tv.activity;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.core.common.util.prefs.PrefsHelper;
import app.core.tv.ui.startup.StartupTask;

import com.bririfen.aostv.R;
import com.bririfen.loader.bridge.CfLoader;
import com.bririfen.loader.infrastructure.ICallBack;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class NetworkTest extends ServerTest {

    /**
     * Slot 0 holds the last status and slot 1 the last data, and each callback overwrites both.
     */
    final Object[] handed = new Object[2];
    final ICallBack callBack = new ICallBack() {
        @Override
        public <T> void receivedData(int requestCode, boolean status, T data) {
            handed[0] = status;
            handed[1] = data;
        }
    };

    static String logged(String event) {
        // Returns the first message starting with event, or an empty string so that contains
        // checks fail instead of throwing.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg).filter(msg -> msg.startsWith(event)).findFirst().orElse("");
    }

    @Test
    public void freshStartSendsOpenAppAndFirstInstallEvents() throws Exception {
        HomeActivity activity = startHome();
        // regionName=R comes from the served IP_INFO, showing that the ip-info response reached
        // the event.
        await(() -> request("/appdownloadhistories") != null && logged("OpenAPP").contains("regionName=R"));
        assertEquals("LL", new PrefsHelper(activity).getString("countryCode"));
        assertTrue(logged("FirstTimeInstall").contains("UserDeviceID=device-42"));
        var history = request("/appdownloadhistories");
        assertEquals("device-42", history.getHeader("device_id"));
        // The whole ip-info JSON body is expected as the ip header.
        assertEquals(IP_INFO, history.getHeader("ip"));
        assertEquals("19", history.getHeader("av"));
    }

    @Test
    public void networkErrorScreenShowsDeviceIdAndSendsEvent() throws Exception {
        NetworkErrorActivity activity = Robolectric.buildActivity(NetworkErrorActivity.class).setup().get();
        assertEquals("device-42", ((EditText) activity.findViewById(R.id.device_id)).getText().toString());
        await(() -> logged("NetworkError").contains("isp=ISP"));
    }

    @Test
    public void unreachableConfigServerHandsBackKeptConfigOrOpensNetworkErrorScreen() throws Exception {
        HomeActivity activity = loadedHome();
        // After shutdown the request fails, so delivery must come from the config.json left by the
        // first load, recognised by its /channels dataUrl.
        server.shutdown();
        new CfLoader().loadConfig(activity, callBack, "", activity.getFilesDir().getPath());
        await(() -> handed[1] != null && handed[1].toString().contains("/channels"));
        // Without the kept copy, the failure has to open NetworkErrorActivity.
        new File(activity.getFilesDir(), "config.json").delete();
        new CfLoader().loadConfig(activity, callBack, "", activity.getFilesDir().getPath());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NetworkErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startupTaskHandsBackSavedConfig() {
        PrefsHelper prefs = new PrefsHelper(startHome());
        prefs.saveConfig("{}");
        // run reads only the prefs and the callback, so a null Context is enough.
        new StartupTask().run(null, callBack, prefs);
        assertArrayEquals(new Object[]{true, "{}"}, handed);
    }

    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void newerVersionShowsDialogAndDirectDownloadInstalls() throws Exception {
        // Served as newer than the 20.3.0 default, which should bring up the update dialog.
        latestVersion = "20.4.0";
        HomeActivity activity = loadedHome();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update from our site", dialog.getButton(BUTTON_POSITIVE).getText());
        assertEquals("Download With Browser", dialog.getButton(BUTTON_NEUTRAL).getText());
        assertEquals("Direct Download", dialog.getButton(BUTTON_NEGATIVE).getText());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drops the launches made so far, so the next one checked is the install intent.
        shadowOf(activity).clearNextStartedActivities();

        // Grant result 0 is PERMISSION_GRANTED, and the file must then hold the body served at
        // /apk.
        activity.onRequestPermissionsResult(11, STORAGE, new int[]{0});
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.bririfen.aostv.provider", install.getData().getAuthority());
        assertEquals("APK bytes", Files.readString(new File(activity.getFilesDir(), "aostv.apk").toPath()));
    }

    @Test
    public void sameVersionShowsNoDialogAndDeniedPermissionOrFailedDownloadLeavesNone() throws Exception {
        HomeActivity activity = loadedHome();
        // Result -1 is PERMISSION_DENIED, after which no APK request may follow.
        activity.onRequestPermissionsResult(11, STORAGE, new int[]{-1});
        await(() -> request("/update") != null);
        // Gives any late dialog time to appear before the absence check.
        Thread.sleep(300);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() == null && request("/apk") == null);
        server.shutdown();
        // With the server down, a granted download fails and the latest dialog must end up
        // dismissed.
        activity.onRequestPermissionsResult(11, STORAGE, new int[]{0});
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
