/*
 * Inherits PlainScreenActivity, so its screen only shows SettingsActivity.
 */
package com.bririfen.aostv.tv.activity;

public class SettingsActivity extends PlainScreenActivity {
}
