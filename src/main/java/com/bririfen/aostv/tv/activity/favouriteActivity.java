/*
 * Inherits PlainScreenActivity, so its screen only shows favouriteActivity.
 */
package com.bririfen.aostv.tv.activity;

public class favouriteActivity extends PlainScreenActivity {
}
