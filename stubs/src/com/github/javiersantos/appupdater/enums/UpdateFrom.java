package com.github.javiersantos.appupdater.enums;

/** Stand-in for AppUpdater's source of the update information. */
public enum UpdateFrom {
    JSON
}
