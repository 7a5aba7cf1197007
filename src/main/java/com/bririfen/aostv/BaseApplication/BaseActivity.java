/*
 * Initialises Realm in each onCreate and converts screen width into a whole number of fixed-width
 * columns.
 */
package com.bririfen.aostv.BaseApplication;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import io.realm.Realm;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm.init(this);
    }

    public static int calculateColumnCount(Context context, float columnWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width in dp is divided by the column width and truncated: 1920 px at density 2.0 with
        // 160 dp columns gives 6.
        return (int) (metrics.widthPixels / metrics.density / columnWidthDp);
    }
}
