package io.realm;

/** Stand-in for Realm's import flags, under the obfuscated name the app calls. */
public enum n {
}
