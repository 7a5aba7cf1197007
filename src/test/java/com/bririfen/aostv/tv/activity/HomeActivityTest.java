package com.bririfen.aostv.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririfen.aostv.R;
import com.bririfen.tv.commonlib.model.Json.HomeModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeActivityTest extends ServerTest {

    static void refresh(HomeActivity activity) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.binding.swipeRefresh, "mListener").onRefresh();
    }

    @Test
    public void opensWithMenuListsAndColumns() {
        channelDelay = 2000;
        HomeActivity activity = startHome();
        assertEquals(View.VISIBLE, activity.binding.loadingView.getVisibility());
        assertEquals(View.GONE, activity.binding.swipeRefresh.getVisibility());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) activity.binding.featuredRecycler.getLayoutManager()).getOrientation());
        assertEquals(3, ((GridLayoutManager) activity.binding.channelRecycler.getLayoutManager()).getSpanCount());
        assertEquals(5, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void loadsConfigAndChannelsIntoScreenAndStore() throws Exception {
        HomeActivity activity = loadedHome();
        assertEquals(Arrays.asList("F1"), texts(activity.binding.featuredRecycler));
        assertEquals(Arrays.asList("P1", "P2"), texts(activity.binding.channelRecycler));
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
        assertEquals("20.3.0", request("/config").getRequestUrl().queryParameter("version"));
        refresh(activity);
        await(() -> requests.size() > 0 && request("/channels") != null && !activity.loading && activity.allChannels.size() == 3);
        assertEquals(1, activity.realm.b(HomeModel.class).a().size());
        assertEquals(4, activity.realm.b(HomeModel.class).b().channelList.size());

        channelDelay = 500;
        refresh(activity);
        refresh(activity);
        await(() -> "Data downloading is already started.Please wait.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cachedModelFillsScreenBeforeServerAnswers() throws Exception {
        loadedHome();
        channels = channels.replace("P2", "P3");
        channelDelay = 2000;
        HomeActivity next = startHome();
        assertEquals(View.VISIBLE, next.binding.swipeRefresh.getVisibility());
        assertEquals(Arrays.asList("P1", "P2"), texts(next.binding.channelRecycler));
    }

    @Test
    public void storeThatNoLongerReadsIsReset() throws Exception {
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "default.realm");
        Files.write(store.toPath(), ("{\"" + HomeModel.class.getName() + "\":[{\"channelList\":5}]}").getBytes());
        channelDelay = 2000;
        HomeActivity activity = startHome();
        assertNull(activity.realm.b(HomeModel.class).b());
        assertFalse(store.exists());
    }

    @Test
    public void pullToRefreshFetchesAgain() throws Exception {
        HomeActivity activity = loadedHome();
        channels = channels.replace("P2", "P3");
        refresh(activity);
        await(() -> texts(activity.binding.channelRecycler).contains("P3"));
    }

    @Test
    public void filterShowsCategoryOrOpensItsUrl() throws Exception {
        HomeActivity activity = loadedHome();
        View box = activity.binding.filterLayout;
        box.getOnFocusChangeListener().onFocusChange(box, true);
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.red_border).getConstantState(), box.getBackground().getConstantState());
        box.getOnFocusChangeListener().onFocusChange(box, false);
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.border_recycler_item).getConstantState(), box.getBackground().getConstantState());

        box.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Most Popular TV Channel", "Most Popular", "News", "Movies", "Live Events"), texts(list));
        row(list, 2).performClick();
        assertEquals("News", activity.binding.filterButton.getText());
        assertEquals("News", activity.binding.categoryLabel.getText());
        assertEquals(Arrays.asList("N1"), texts(activity.binding.channelRecycler));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        row(activity.binding.channelRecycler, 0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerChannelPreviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://tv.example/n1", play.getStringExtra("url"));

        box.performClick();
        row(ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.recycler_view), 0).performClick();
        assertEquals("Filter", activity.binding.filterButton.getText());
        assertEquals(Arrays.asList("P1", "P2"), texts(activity.binding.channelRecycler));

        String[][] resolved = {{"3", VodActivity.class.getName(), "type=vod&id=7"},
                {"4", ServerChannelPreviewActivity.class.getName(), "http://live.example/events.m3u8"}};
        for (String[] category : resolved) {
            box.performClick();
            row(ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.recycler_view), Integer.parseInt(category[0])).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(category[1], opened.getComponent().getClassName());
            assertEquals(category[2], opened.getStringExtra("url"));
        }
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        HomeActivity activity = startHome();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        int[] items = {R.id.action_search, R.id.action_privacy, R.id.setting, R.id.favouriteList};
        Class<?>[] screens = {SearchPreviewActivity.class, PrivacyPolicy.class, SettingsActivity.class, favouriteActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(activity.onOptionsItemSelected(menu.findItem(items[i])));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.contact_us)));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        HomeActivity activity = startHome();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }
}
