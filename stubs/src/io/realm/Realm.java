package io.realm;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okio.Okio;

/** Stand-in for Realm: objects by class, kept as JSON in the files directory at each commit. */
public class Realm {

    private static File dir;
    private static final Gson gson = new Gson();
    private final RealmConfiguration config;
    private final Map<String, ArrayList<Object>> objects = new HashMap<>();

    private Realm(RealmConfiguration config) {
        this.config = config;
    }

    public static void init(Context context) {
        dir = context.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration config) {
        Realm realm = new Realm(config);
        File file = new File(dir, config.name);
        try {
            if (file.exists()) {
                for (Map.Entry<String, JsonElement> stored : JsonParser.parseString(Okio.buffer(Okio.source(file)).readUtf8()).getAsJsonObject().entrySet()) {
                    Class<?> type = Class.forName(stored.getKey());
                    for (JsonElement element : stored.getValue().getAsJsonArray()) {
                        realm.list(type).add(gson.fromJson(element, type));
                    }
                }
            }
        } catch (Exception e) {
            throw new RealmMigrationNeededException(file.getPath(), e);
        }
        return realm;
    }

    /**
     * The file is deleted even while instances of this configuration are open, whereas Realm
     * throws IllegalStateException in that case.
     */
    public static void deleteRealm(RealmConfiguration config) {
        new File(dir, config.name).delete();
    }

    private ArrayList<Object> list(Class<?> type) {
        return objects.computeIfAbsent(type.getName(), name -> new ArrayList<>());
    }

    public <E> RealmResults<E> where(Class<E> type) {
        return new RealmResults<E>((ArrayList<E>) (ArrayList<?>) list(type));
    }

    public void beginTransaction() {
        if (!config.writesOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("UI thread");
        }
    }

    public void commitTransaction() {
        try {
            Okio.buffer(Okio.sink(new File(dir, config.name))).writeUtf8(gson.toJson(objects)).close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * No open transaction is checked for here, unlike Realm, which throws IllegalStateException
     * when copyToRealm is called outside a write transaction.
     */
    public <E> E copyToRealm(E object) {
        E copy = copyFromRealm(object);
        list(object.getClass()).add(copy);
        return copy;
    }

    public <E> E copyFromRealm(E object) {
        return (E) gson.fromJson(gson.toJson(object), object.getClass());
    }
}
