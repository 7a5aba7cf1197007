/*
 * t returns one fixed package-name string.
 */
package com.bririfen.securendk.Constant;

public class PackageInfo {

    public String t() {
        return "com.bririfen.aostv";
    }
}
