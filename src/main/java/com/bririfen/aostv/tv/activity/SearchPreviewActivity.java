/*
 * Inherits PlainScreenActivity, showing only its class name SearchPreviewActivity.
 */
package com.bririfen.aostv.tv.activity;

public class SearchPreviewActivity extends PlainScreenActivity {
}
