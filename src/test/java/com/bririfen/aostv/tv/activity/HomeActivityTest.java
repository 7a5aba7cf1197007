/*
 * Robolectric tests of HomeActivity against ServerTest's mock server cover first-launch layout and
 * menu, channel loading and refresh, reuse of the stored Realm model, the category filter dialog,
 * toolbar navigation and the back confirmation. Timing is steered through channelDelay, and
 * results are read back through the binding's recyclers.
 */
package com.bririfen.aostv.tv.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.*;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririfen.aostv.R;
import com.bririfen.tv.commonlib.model.Json.HomeModel;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

public class HomeActivityTest extends ServerTest {

    /**
     * Expected grid rows for the default category with the unmodified channel data.
     */
    static final List<String> POPULAR = List.of("One", "Two");

    static void refresh(HomeActivity activity) {
        // Reads the listener that SwipeRefreshLayout keeps privately and calls onRefresh directly,
        // standing in for a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.binding.swipeRefresh, "mListener").onRefresh();
    }

    @Test
    public void opensWithMenuListsAndColumns() {
        // Holding channel headers back for two seconds keeps the loading view visible when it is
        // checked.
        channelDelay = 2000;
        HomeActivity activity = startHome();
        assertEquals(View.VISIBLE, activity.binding.loadingView.getVisibility());
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) activity.binding.featuredRecycler.getLayoutManager()).getOrientation());
        assertEquals(3, ((GridLayoutManager) activity.binding.channelRecycler.getLayoutManager()).getSpanCount());
        assertEquals(5, ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void loadsChannelsAndRefusesASecondLoadWhileOneRuns() throws Exception {
        HomeActivity activity = loadedHome();
        assertEquals(List.of("Arena", "Cinema"), texts(activity.binding.featuredRecycler));
        assertEquals(POPULAR, texts(activity.binding.channelRecycler));
        // With a 500 ms delay the first refresh is still running when the second arrives, and the
        // second must be refused with a toast.
        channelDelay = 500;
        refresh(activity);
        refresh(activity);
        await(() -> "Data downloading is already started.Please wait.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cachedStartShowsStoredModelAndResetsOneThatNoLongerReads() throws Exception {
        loadedHome();
        // Delaying the network lets the check see rows that came from the stored model rather than
        // a fresh download.
        channelDelay = 2000;
        HomeActivity cached = startHome();
        assertEquals(POPULAR, texts(cached.binding.channelRecycler));
        File store = new File(cached.getFilesDir(), "default.realm");
        // Overwrites the Realm file with JSON text that is not a Realm store; the next start must
        // find no HomeModel and must have deleted the file.
        Files.writeString(store.toPath(), "{\"" + HomeModel.class.getName() + "\":[{\"channelList\":5}]}");
        assertNull(startHome().realm.where(HomeModel.class).findFirst());
        assertFalse(store.exists());
    }

    @Test
    public void pullToRefreshReplacesTheModel() throws Exception {
        HomeActivity activity = loadedHome();
        // Changes the body the dispatcher serves next; the size check afterwards shows the refresh
        // replaced the stored model rather than adding one.
        channels = channels.replace("Two", "Teens");
        refresh(activity);
        await(() -> texts(activity.binding.channelRecycler).contains("Teens"));
        assertEquals(1, activity.realm.where(HomeModel.class).findAll().size());
    }

    @Test
    public void filterShowsCategoryOrOpensItsUrl() throws Exception {
        HomeActivity activity = loadedHome();
        View box = activity.binding.filterLayout;
        // Focus gain and loss must switch the filter box background between the two expected
        // colours.
        box.getOnFocusChangeListener().onFocusChange(box, true);
        assertEquals(0xFFFFEBEE, ((GradientDrawable) box.getBackground()).getColor().getDefaultColor());
        box.getOnFocusChangeListener().onFocusChange(box, false);
        assertEquals(0xFFFFFFFF, ((GradientDrawable) box.getBackground()).getColor().getDefaultColor());

        // Position -1 only opens the dialog, so its rows can be read.
        assertEquals(List.of("Most Popular TV Channel", "Most Popular", "News", "Movies"), texts(pick(activity, -1)));
        pick(activity, 2);
        assertEquals("News", activity.binding.filterButton.getText());
        assertEquals("News", activity.binding.categoryLabel.getText());
        assertEquals(List.of("World", "Local"), texts(activity.binding.channelRecycler));
        row(activity.binding.channelRecycler, 0).performClick();
        assertOpened(activity, ServerChannelPreviewActivity.class, "http://tv.example/world");
        // Position 0 restores the Filter label and the default rows.
        pick(activity, 0);
        assertEquals("Filter", activity.binding.filterButton.getText());
        assertEquals(POPULAR, texts(activity.binding.channelRecycler));
        // Choosing the fourth entry opens VodActivity instead of filtering, and its URL is
        // checked.
        pick(activity, 3);
        assertOpened(activity, VodActivity.class, "type=vod&id=7");
    }

    /**
     * Clicks the filter box to open the dialog; when position is not negative, it clicks that row
     * and expects the dialog to close.
     */
    static RecyclerView pick(HomeActivity activity, int position) {
        activity.binding.filterLayout.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        if (position >= 0) {
            row(list, position).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        return list;
    }

    static void assertOpened(HomeActivity activity, Class<?> screen, String url) {
        // getNextStartedActivity removes the intent it returns, so consecutive checks see
        // consecutive launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        HomeActivity activity = startHome();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        int[] items = {R.id.action_search, R.id.action_privacy, R.id.setting, R.id.favouriteList, R.id.contact_us};
        // Matched by index with items; the contact entry is recognised by the mailto: data in the
        // intent's text.
        String[] opened = {"SearchPreviewActivity", "PrivacyPolicy", "SettingsActivity", "favouriteActivity", "mailto:"};
        for (int i = 0; i < items.length; i++) {
            assertTrue(activity.onOptionsItemSelected(menu.findItem(items[i])));
            assertTrue(shadowOf(activity).getNextStartedActivity().toString().contains(opened[i]));
        }
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        HomeActivity activity = startHome();
        activity.onBackPressed();
        // The negative button must leave the activity open and the positive one must finish it;
        // await covers dismissal posted to the main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }
}
