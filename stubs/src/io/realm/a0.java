package io.realm;

/** Stand-in for Realm's configuration (a0) and its builder (a0.a_2), under the obfuscated names the app calls. */
public class a0 {

    final String name = "default.realm";
    final boolean writesOnUiThread;

    a0(boolean writesOnUiThread) {
        this.writesOnUiThread = writesOnUiThread;
    }

    public static class a_2 {

        private boolean writesOnUiThread;

        /** Allows transactions on the UI thread. */
        public a_2 b() {
            writesOnUiThread = true;
            return this;
        }

        public a0 a() {
            return new a0(writesOnUiThread);
        }
    }
}
