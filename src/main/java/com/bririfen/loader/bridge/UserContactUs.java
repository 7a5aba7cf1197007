/*
 * Opens an email composer through a mailto: SENDTO intent with the app name as subject, returning
 * true once the intent is started.
 */
package com.bririfen.loader.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bririfen.aostv.R;

public class UserContactUs {

    public static boolean contact(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
        return true;
    }
}
