/*
 * Runs the home screen of a channel-browsing app. On create it opens a Realm store, shows the last
 * stored HomeModel if there is one, then fetches a remote config whose data URL feeds
 * loadChannelList, which replaces the stored model and rebuilds the lists. Channels are split
 * between a horizontal featured row and a grid that shows one category at a time; the filter
 * dialog leads to selectCategory, which reruns applyFilter over allChannels. checkForUpdate keeps
 * the config's app URL for downloadUpdate, which saves an APK and passes it to installApk.
 * Separate IP-info lookups feed analytics events for app opens and first installs.
 */
package com.bririfen.aostv.tv.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.tv.ui.adapter.ChannelAdapter;
import app.core.tv.ui.adapter.FeaturedAdapter;
import app.core.tv.ui.adapter.FilterAdapter;
import app.core.tv.ui.startup.StartupTask;
import app.core.tv.databinding.ActivityHomeBinding;
import app.core.common.util.prefs.PrefsHelper;
import app.core.common.util.network.NetworkHelper;
import app.services.platform.security.errors.SecurityCheckException;
import app.services.platform.security.errors.SecurityInitException;
import app.services.platform.security.provider.SecurityInitializer;

import com.bririfen.aostv.BaseApplication.BaseActivity;
import com.bririfen.aostv.R;
import com.bririfen.loader.bridge.CfLoader;
import com.bririfen.loader.bridge.ChannelListLoader;
import com.bririfen.loader.bridge.UserContactUs;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.BaseSecurity.Base;
import com.bririfen.securendk.Constant.PackageInfo;
import com.bririfen.tv.commonlib.model.Config;
import com.bririfen.tv.commonlib.model.Header;
import com.bririfen.tv.commonlib.model.Json.CategoryList;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.bririfen.tv.commonlib.model.Json.HomeModel;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import progress.okhttp.core.listener.ProgressListener;
import progress.okhttp.core.listener.ProgressUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    /**
     * Opened in onCreate with UI-thread writes allowed, which loadChannelList needs because it
     * writes inside a runOnUiThread block.
     */
    Realm realm;
    /**
     * Backing list of channelAdapter. It is cleared and refilled in place so the adapter keeps the
     * same reference and only needs a change notification.
     */
    ArrayList<ChannelList> filteredChannels = new ArrayList<ChannelList>();
    /**
     * Backing list of featuredAdapter, refilled in place under the same rule.
     */
    ArrayList<ChannelList> featuredChannels = new ArrayList<ChannelList>();
    private ChannelAdapter channelAdapter;
    /**
     * Set by checkForUpdate. downloadUpdate does nothing while it is still empty.
     */
    String updateUrl = "";
    Base security = new Base();
    private FeaturedAdapter featuredAdapter;
    PrefsHelper prefs;

    private String appUrl;


    private FirebaseAnalytics analytics;
    /**
     * Stops loadChannelList from starting a second request while one is running. It is set before
     * the request and cleared in the callback.
     */
    boolean loading = false;
    ActivityHomeBinding binding;
    /**
     * These three are assigned by showFilterDialog. selectCategory therefore requires that dialog
     * to have been shown first, and loadChannelList skips applyFilter while filterButton is still
     * null.
     */
    private TextView categoryLabel;
    private TextView filterButton;
    private Dialog filterDialog;
    /**
     * Every non-featured channel from the latest model; applyFilter picks its grid rows from here.
     */
    ArrayList<ChannelList> allChannels = new ArrayList<ChannelList>();
    /**
     * Maps category name to category, excluding the featured category. Keys are compared against
     * the filter button's text in applyFilter.
     */
    HashMap<String, CategoryList> categoryMap = new HashMap<String, CategoryList>();
    /**
     * Rows shown by the filter dialog; the first entry is the "Most Popular TV Channel" label,
     * which has no entry in categoryMap.
     */
    ArrayList<String> categoryNames = new ArrayList<String>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 11 matches the request made by the direct-download button in checkForUpdate. Any
        // denied permission stops the download.
        if (requestCode == 11 && allGranted(grantResults)) {
            downloadUpdate();
        }
    }

    /**
     * Picks the target screen by URL prefix: URLs starting with "type" open VodActivity and all
     * others open ServerChannelPreviewActivity, each receiving the URL as the "url" extra.
     */
    private void openUrl(String url, String name) {
        if (url.startsWith("type")) {
            Intent intent = new Intent(this, VodActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ServerChannelPreviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    private void loadChannelList(String url) {
        if (loading) {
            Toast.makeText(this, "Data downloading is already started.Please wait.", Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;

        // The callback parses the JSON on the loader's thread, then switches to the UI thread to
        // rewrite the store and the lists.
        ChannelListLoader.getLinkList(this, url, new ICallBack() {
            @Override
            public <T> void receivedData(int requestCode, boolean status, T data) {
                HomeModel model = new Gson().fromJson(String.valueOf(data), HomeModel.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipeRefresh.setRefreshing(false);
                        // Deleting every stored HomeModel before copying the new one keeps at most
                        // one in the store, so loadCachedData's findFirst reads the latest
                        // download.
                        RealmResults<HomeModel> all = realm.where(HomeModel.class).findAll();
                        if (all != null) {
                            if (all.size() >= 0) {
                                realm.beginTransaction();
                                all.deleteAllFromRealm();
                                realm.commitTransaction();
                            }
                        }
                        realm.beginTransaction();
                        realm.copyToRealm(model);
                        realm.commitTransaction();
                        featuredChannels.clear();
                        filteredChannels.clear();
                        allChannels.clear();
                        categoryNames.clear();
                        // The label row comes first, so choosing it in the dialog goes back to the
                        // default category.
                        categoryNames.add("Most Popular TV Channel");
                        // The featured category is left out of both the dialog names and the map,
                        // so its channels can only show in the featured row.
                        for (CategoryList category : model.categoryList) {

                            if (category.categoryId.equals("5c015815e38102155c61e26e")) {
                                continue;
                            }
                            categoryNames.add(category.categoryName);
                            categoryMap.put(category.categoryName, category);
                        }
                        // Each channel lands in exactly one of featuredChannels or allChannels.
                        // Channels with the second id are also copied into the grid as the default
                        // view, so such a channel sits in both filteredChannels and allChannels.
                        for (ChannelList channel : model.channelList) {
                            if (channel.categoryId.equals("5c015815e38102155c61e26e")) {
                                featuredChannels.add(channel);
                            } else {
                                if (channel.categoryId.equalsIgnoreCase("5dc18996f94023443efa19bc")) {
                                    filteredChannels.add(channel);
                                }
                                allChannels.add(channel);
                            }
                        }
                        channelAdapter.notifyDataSetChanged();
                        featuredAdapter.notifyDataSetChanged();
                        binding.loadingView.setVisibility(View.GONE);
                        binding.swipeRefresh.setVisibility(View.VISIBLE);
                        // Once the user has picked a filter, it is applied again so a refresh
                        // keeps the chosen category instead of the default set.
                        if (filterButton != null) {
                            applyFilter();
                        }
                    }
                });
                // Cleared on the callback thread so the next load can start.
                loading = false;
            }
        }, new PackageInfo().t());
    }

    /**
     * Reads the installed versionName (empty if the lookup fails) and passes it with the files
     * directory path to CfLoader. The callback saves the raw config JSON, hands the app URL to
     * checkForUpdate and starts the channel load from dataUrl.
     */
    private void fetchConfig() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        new CfLoader().loadConfig(this, new ICallBack() {

            @Override
            public <T> void receivedData(int requestCode, boolean status, T data) {
                try {
                    String json = String.valueOf(data);
                    Config cfObject = new Gson().fromJson(json, Config.class);
                    int appVersion = cfObject.av;
                    appUrl = cfObject.appUrl;
                    System.out.println("response " + data);
                    prefs.saveConfig(json);
                    // On either side of 19, av leads to the same steps: a non-mandatory update
                    // check, then the channel load.
                    if (19 < appVersion) {
                        checkForUpdate(appUrl, false);
                        loadChannelList(cfObject.dataUrl);
                    } else {
                        checkForUpdate(appUrl, false);

                        loadChannelList(cfObject.dataUrl);
                    }

                } catch (Exception e) {
                    // Bad JSON or a missing field lands here. Only the refresh spinner is stopped,
                    // and the cached lists stay on screen.
                    binding.swipeRefresh.setRefreshing(false);
                    e.printStackTrace();
                }

            }
        }, version, getFilesDir().getAbsolutePath());
    }

    /**
     * Rebuilds filteredChannels from allChannels for the category named by filterButton's text.
     * Text with no map entry, such as "Filter", falls back to the default category id. A category
     * with a non-empty resolved URL is opened through openUrl instead of being filtered, and the
     * grid list stays cleared.
     */
    private void applyFilter() {
        System.out.println(filterButton.getText());

        filteredChannels.clear();
        CategoryList category = categoryMap.get(filterButton.getText());

        if (category == null) {
            filteredChannels.clear();
            for (ChannelList channel : allChannels) {
                if (channel.categoryId.equalsIgnoreCase("5dc18996f94023443efa19bc")) {
                    filteredChannels.add(channel);
                }
            }
            channelAdapter.notifyDataSetChanged();
        } else if (category != null) {
            if (!category.categoryResolvedUrl.isEmpty()) {
                openUrl(category.categoryResolvedUrl, category.categoryName);
                channelAdapter.notifyDataSetChanged();
                return;
            }
            filteredChannels.clear();
            for (ChannelList channel : allChannels) {
                if (channel.categoryId.equals(category.categoryId)) {
                    filteredChannels.add(channel);
                }
            }
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a progress dialog, streams the response body through a progress wrapper into
     * aostv.apk, then installs the file on the UI thread.
     */
    private void downloadUpdate() {
        if (updateUrl.length() > 0) {

            ProgressDialog d = ProgressDialog.show(this, "", "Updating. Please wait...", true);
            d.setCanceledOnTouchOutside(false);
            System.out.println("Download start " + updateUrl);
            NetworkHelper.request(this, updateUrl, new ArrayList<>(), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                    runOnUiThread(d::dismiss);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The wrapper reports progress as the body is read by writeAll below; these
                    // callbacks drive the dialog text and dismiss it when finished.
                    ResponseBody body = ProgressUtils.withProgress(response.body(), new ProgressListener() {

                        @Override
                        public void onProgressFinish() {
                            super.onProgressFinish();
                            Log.e("TAG", "onUIProgressFinish:");
                            Toast.makeText(getApplicationContext(), "Download complete.please install now.", Toast.LENGTH_SHORT).show();
                            d.dismiss();
                        }

                        @Override
                        public void onProgressStart(long fileLength) {
                            super.onProgressStart(fileLength);
                            Log.e("TAG", "onUIProgressStart:" + fileLength);

                        }

                        @Override
                        public void onProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                            Log.e("TAG", "=============start===============");
                            Log.e("TAG", "numBytes:" + numBytes);
                            Log.e("TAG", "totalBytes:" + totalBytes);
                            Log.e("TAG", "percent:" + percent);
                            Log.e("TAG", "speed:" + speed);
                            Log.e("TAG", "============= end ===============");
                            // percent is a fraction; for example, 0.425 becomes (int) 42.5, shown
                            // as 42%.
                            int percentage = (int) (percent * 100.0F);
                            Log.d("", "" + percentage);
                            d.setMessage("Updating. Please wait... " + percentage + "%");
                            d.show();
                        }
                    });

                    // before N the installer reads only a file: uri, so the APK stays in shared storage there
                    File outputFile = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFilesDir() : Environment.getExternalStorageDirectory(), "aostv.apk");
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    // try-with-resources closes the sink even when writing fails. A write error
                    // goes through onFailure, which dismisses the dialog, and the installer is not
                    // started.
                    try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(outputFile))) {
                        bufferedSink.writeAll(body.source());
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                    // installApk starts an activity and finishes this one, so it is posted to the
                    // UI thread.
                    runOnUiThread(() -> installApk(outputFile, HomeActivity.this));
                }
            });
        }
    }

    /**
     * Looks up IP info, logs a FirstTimeInstall analytics event with location and device fields,
     * then posts the device id, the raw lookup response and an "av" value as headers to
     * appdownloadhistories. Only loadCachedData calls it, and only when no model is stored yet. A
     * network failure is ignored, and a missing JSON key throws before the post, so neither the
     * event nor the post is sent.
     */
    public void sendFirstInstallEvent() {
        NetworkHelper.request(this, security.getIpInfoAddress(), new ArrayList<>(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String data = response.body().string();

                    ArrayList<Header> headers = new ArrayList<Header>();
                    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    headers.add(new Header("device_id", deviceId));
                    // The whole response body goes into the "ip" header, not just the address
                    // field.
                    headers.add(new Header("ip", data));
                    headers.add(new Header("av", "19"));

                    JSONObject jsonObject = new JSONObject(data);
                    Bundle params = new Bundle();
                    params.putString("country", jsonObject.getString("country"));
                    params.putString("regionName", jsonObject.getString("regionName"));
                    params.putString("isp", jsonObject.getString("isp"));
                    params.putString("query", jsonObject.getString("query"));
                    params.putString("UserDeviceID", deviceId);
                    params.putString("AppVersion", "20.3.0");
                    params.putString("PackageName", "com.bririfen.aostv");
                    params.putString("SDK", Build.VERSION.SDK);
                    params.putString("DEVICE", Build.DEVICE);
                    params.putString("MODEL", Build.MODEL);
                    analytics.logEvent("FirstTimeInstall", params);

                    NetworkHelper.requestWithHeaders(HomeActivity.this, security.getHostAddress() + "appdownloadhistories", new ArrayList<>(), headers, new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // The reply body is not read, so the response is closed to release the
                            // connection.
                            response.close();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Keeps both text views for selectCategory and applyFilter, then lists categoryNames in a
     * dialog sized to a fraction of the screen. For example, a 1920x1080 display gives 6*1920/7 =
     * 1645 by 4*1080/5 = 864 pixels.
     */
    public void showFilterDialog(TextView categoryLabel, TextView filterButton) {
        this.categoryLabel = categoryLabel;
        this.filterButton = filterButton;
        filterDialog = new Dialog(this);
        filterDialog.setContentView(R.layout.filter_list_view);
        RecyclerView recyclerView = filterDialog.findViewById(R.id.recycler_view);
        FilterAdapter filterAdapter = new FilterAdapter(categoryNames, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
        DisplayMetrics metrics = getResources().getDisplayMetrics();


        filterDialog.getWindow().setLayout(6 * metrics.widthPixels / 7, 4 * metrics.heightPixels / 5);
        filterDialog.show();

        filterAdapter.notifyDataSetChanged();
    }


    /**
     * Works like sendFirstInstallEvent but without the server post, and logs OpenAPP instead. The
     * country code is saved to prefs before the other keys are read, so it is stored even if a
     * later key is missing.
     */
    public void sendOpenAppEvent() {
        NetworkHelper.request(this, security.getIpInfoAddress(), new ArrayList<>(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    String data = response.body().string();

                    JSONObject jsonObject = new JSONObject(data);
                    prefs.putString("countryCode", jsonObject.getString("countryCode"));

                    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                    Bundle params = new Bundle();
                    params.putString("country", jsonObject.getString("country"));
                    params.putString("regionName", jsonObject.getString("regionName"));
                    params.putString("isp", jsonObject.getString("isp"));
                    params.putString("query", jsonObject.getString("query"));
                    params.putString("UserDeviceID", deviceId);
                    params.putString("AppVersion", "20.3.0");
                    params.putString("PackageName", "com.bririfen.aostv");
                    params.putString("SDK", Build.VERSION.SDK);
                    params.putString("DEVICE", Build.DEVICE);
                    params.putString("MODEL", Build.MODEL);
                    analytics.logEvent("OpenAPP", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fills the lists from the stored model without any network call, then always calls
     * fetchConfig to refresh. copyFromRealm gives a detached copy for iteration. Unlike
     * loadChannelList, it does not clear categoryNames or featuredChannels, so it relies on being
     * called once from onCreate while they are still empty.
     */
    public void loadCachedData() {
        final HomeModel storedModel = realm.where(HomeModel.class).findFirst();
        if (storedModel != null) {
            HomeModel model = realm.copyFromRealm(storedModel);
            filteredChannels.clear();
            allChannels.clear();
            categoryNames.add("Most Popular TV Channel");
            for (CategoryList category : model.categoryList) {

                if (category.categoryId.equals("5c015815e38102155c61e26e")) {
                    continue;
                }
                categoryNames.add(category.categoryName);
                categoryMap.put(category.categoryName, category);
            }
            for (ChannelList channel : model.channelList) {
                if (channel.categoryId.equals("5c015815e38102155c61e26e")) {
                    featuredChannels.add(channel);
                } else {
                    if (channel.categoryId.equalsIgnoreCase("5dc18996f94023443efa19bc")) {
                        filteredChannels.add(channel);
                    }
                    allChannels.add(channel);
                }
            }
            featuredAdapter.notifyDataSetChanged();
            channelAdapter.notifyDataSetChanged();

            binding.loadingView.setVisibility(View.GONE);
            binding.swipeRefresh.setVisibility(View.VISIBLE);


        } else {
            sendFirstInstallEvent();
        }
        fetchConfig();

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only the positive button finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Closing AOS TV")
                .setMessage("Are you sure you want to exit from AOS TV?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setNegativeButton("No", null).show();
    }

    /**
     * Order matters here: adapters are bound to the lists before loadCachedData fills them, prefs
     * exists before StartupTask and the config callback use it, and realm and analytics are set
     * before loadCachedData and sendOpenAppEvent need them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_new);
        prefs = new PrefsHelper(this);
        // StartupTask runs only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            new StartupTask().run(this, new ICallBack() {
                @Override
                public <T> void receivedData(int requestCode, boolean status, T data) {

                }
            }, prefs);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        featuredAdapter = new FeaturedAdapter(featuredChannels, this);
        binding.featuredRecycler.setLayoutManager(layoutManager);
        binding.featuredRecycler.setAdapter(featuredAdapter);

        channelAdapter = new ChannelAdapter(filteredChannels, this);
        // The grid's column count comes from BaseActivity.calculateColumnCount for this screen.
        int spanCount = BaseActivity.calculateColumnCount(this, 100.0F);
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        binding.channelRecycler.setLayoutManager(gridLayoutManager);
        binding.channelRecycler.setAdapter(channelAdapter);
        Base security = new Base();
        security.init(this);


        setSupportActionBar(findViewById(R.id.toolbar));

        // A migration error means the stored schema no longer fits, so the store is deleted and
        // reopened; the cached model is lost and loadCachedData treats the run as a first install.
        RealmConfiguration config = new RealmConfiguration.Builder().allowWritesOnUiThread(true).build();
        try {
            realm = Realm.getInstance(config);
        } catch (RealmMigrationNeededException ex) {
            // stored schema no longer matches: reset it and open again
            Realm.deleteRealm(config);
            realm = Realm.getInstance(config);
        }

        try {
            // Security init failures are only logged, and the screen carries on.
            SecurityInitializer.initialize(this);
        } catch (SecurityInitException e) {
            e.printStackTrace();
        } catch (SecurityCheckException e) {
            e.printStackTrace();
        }


        analytics = FirebaseAnalytics.getInstance(this);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull to refresh fetches the config again, which in turn reloads the channel
                // list; the loading flag rejects it if a load is already running.
                fetchConfig();
            }
        });


        loadCachedData();
        sendOpenAppEvent();


        binding.filterLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The border swap shows which view holds focus when focus moves onto the
                    // filter row.
                    binding.filterLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.red_border));
                } else {
                    binding.filterLayout.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.border_recycler_item));
                }
            }
        });

        binding.filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(binding.categoryLabel, binding.filterButton);
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item opens its screen and reports the event handled, except contact_us, which
        // returns whatever UserContactUs.contact reports.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchPreviewActivity.class));
                return true;
            case R.id.action_privacy:
                startActivity(new Intent(this, PrivacyPolicy.class));
                return true;
            case R.id.contact_us:
                return UserContactUs.contact(this);
            case R.id.setting:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.favouriteList:
                startActivity(new Intent(this, favouriteActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses the views and dialog stored by showFilterDialog. Choosing the default label resets the
     * button to "Filter", which has no map entry, so applyFilter shows the default category.
     */
    public void selectCategory(String categoryName) {
        categoryLabel.setText(categoryName);
        if (categoryName.equalsIgnoreCase("Most Popular TV Channel")) {
            filterButton.setText("Filter");
        } else {
            filterButton.setText(categoryName);
        }

        applyFilter();
        filterDialog.dismiss();
    }

    /**
     * Stores the URL for downloadUpdate and configures an AppUpdater dialog. Its direct-download
     * listener asks for storage write permission with code 11 on API 23 and up, with the result
     * handled in onRequestPermissionsResult. Older versions grant permissions at install time, so
     * it downloads at once.
     */
    public void checkForUpdate(String appUrl, boolean required) {
        updateUrl = appUrl;
        new AppUpdater(this).b("Update from our site").b(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://streaming.example"));
                startActivity(intent);
            }
        }).a("Direct Download").a(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HomeActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 11);
                } else {
                    downloadUpdate();
                }
            }
        }).c("Download With Browser").a(UpdateFrom.JSON).d("https://gitlab.com/example-user/ttt/raw/master/update.json").a(required).a();
    }


    /**
     * Returns true only if no entry is PERMISSION_DENIED; an empty array also yields true.
     */
    public boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Uses a file: URI before N and a FileProvider content URI (authority package name +
     * ".provider") from N on, matching where downloadUpdate saved the file. The read grant lets
     * the installer open the private file, and this activity finishes once the installer starts.
     */
    public void installApk(File file,Context context) {
        Uri fileUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        finish();
    }

}
