package io.realm;

/** Stand-in for Realm's configuration and its builder (a_2), under the names the app calls. */
public class a0 {

    final String name = "default.realm";
    boolean writesOnUiThread;

    public static class a_2 {

        private final a0 config = new a0();

        /** Allows transactions on the UI thread. */
        public a_2 b() {
            config.writesOnUiThread = true;
            return this;
        }

        public a0 a() {
            return config;
        }
    }
}
