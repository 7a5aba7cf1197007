/*
 * Fills the screen with one TextView showing the runtime class's simple name, so each empty
 * subclass labels itself; for example, PrivacyPolicy shows PrivacyPolicy.
 */
package com.bririfen.aostv.tv.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PlainScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getClass().getSimpleName());
        setContentView(name);
    }
}
