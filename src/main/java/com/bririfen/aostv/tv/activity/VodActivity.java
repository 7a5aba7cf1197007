/*
 * Reuses ServerChannelPreviewActivity playback, reading the same url extra.
 */
package com.bririfen.aostv.tv.activity;

public class VodActivity extends ServerChannelPreviewActivity {
}
