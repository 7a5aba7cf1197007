package io.realm;

/** Stand-in for Realm's configuration and its builder. */
public class RealmConfiguration {

    /**
     * This name is fixed here, while Realm's builder can change it with name().
     */
    final String name = "default.realm";
    boolean writesOnUiThread;

    public static class Builder {

        private final RealmConfiguration config = new RealmConfiguration();

        public Builder allowWritesOnUiThread(boolean allow) {
            config.writesOnUiThread = allow;
            return this;
        }

        public RealmConfiguration build() {
            return config;
        }
    }
}
