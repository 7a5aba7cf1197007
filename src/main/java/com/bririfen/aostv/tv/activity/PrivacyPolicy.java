/*
 * Inherits PlainScreenActivity, so its screen shows only the text PrivacyPolicy.
 */
package com.bririfen.aostv.tv.activity;

public class PrivacyPolicy extends PlainScreenActivity {
}
