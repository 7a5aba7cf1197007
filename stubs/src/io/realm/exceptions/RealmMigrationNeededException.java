package io.realm.exceptions;

/** Stand-in for Realm's exception: what is stored no longer reads as the current model classes. */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, Throwable cause) {
        super(path, cause);
    }
}
