/*
 * Supplies the host and ip-info addresses from system properties, else local defaults, which the
 * tests override.
 */
package com.bririfen.securendk.BaseSecurity;

import android.content.Context;

public class Base {

    public void init(Context context) {
    }

    public String getHostAddress() {
        return System.getProperty("aostv.host", "http://127.0.0.1:8080/");
    }

    public String getIpInfoAddress() {
        return System.getProperty("aostv.ipinfo", "http://127.0.0.1:8080/json");
    }
}
