/*
 * Shows the device's Android ID in an editable field and, on creation, reports a NetworkError
 * analytics event built from an IP-info lookup plus device and build details.
 */
package com.bririfen.aostv.tv.activity;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.core.common.util.network.NetworkHelper;

import com.bririfen.aostv.R;
import com.bririfen.securendk.BaseSecurity.Base;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkErrorActivity extends AppCompatActivity {

    /**
     * Supplies the address for the IP-info lookup.
     */
    Base security = new Base();
    private FirebaseAnalytics analytics;
    EditText deviceIdView;

    /**
     * A network failure is ignored. A response that isn't JSON or lacks any of the four keys
     * throws before logEvent, so no event is sent.
     */
    public void sendNetworkErrorEvent(){
        NetworkHelper.request(this, security.getIpInfoAddress(), new ArrayList<>(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try{
                    String data = response.body().string();

                    JSONObject jsonObject = new JSONObject(data);
                    // The same ID that onCreate shows is sent here as UserDeviceID.
                    String deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

                    Bundle params = new Bundle();
                    params.putString("country",jsonObject.getString("country"));
                    params.putString("regionName",jsonObject.getString("regionName"));
                    params.putString("isp",jsonObject.getString("isp"));
                    params.putString("query",jsonObject.getString("query"));
                    params.putString("UserDeviceID",deviceId);
                    params.putString("AppVersion", "20.3.0");
                    params.putString("PackageName","com.bririfen.aostv");
                    params.putString("SDK",Build.VERSION.SDK);
                    params.putString("DEVICE",Build.DEVICE);
                    params.putString("MODEL",Build.MODEL);
                    analytics.logEvent("NetworkError",params);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // analytics is assigned before sendNetworkErrorEvent runs, so the asynchronous callback
        // has it when it logs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        deviceIdView = findViewById(R.id.device_id);
        String deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        deviceIdView.setText(deviceId);
        analytics = FirebaseAnalytics.getInstance(this);
        sendNetworkErrorEvent();
    }
}
