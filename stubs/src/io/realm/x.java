package io.realm;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

/**
 * Stand-in for Realm (x, under the obfuscated names the app calls): keeps objects by class as JSON, through Gson,
 * in a file of the app's files directory, written when a transaction commits.
 */
public class x {

    private static File dir;
    private static final Gson gson = new Gson();
    private final a0 config;
    private final Map<String, ArrayList<Object>> objects = new LinkedHashMap<String, ArrayList<Object>>();

    public static void init(Context context) {
        dir = context.getFilesDir();
    }

    private x(a0 config) {
        this.config = config;
    }

    public static x b(a0 config) {
        x realm = new x(config);
        File file = new File(dir, config.name);
        if (!file.exists()) {
            return realm;
        }
        try {
            JsonObject stored = JsonParser.parseString(Okio.buffer(Okio.source(file)).readUtf8()).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : stored.entrySet()) {
                Class<?> type = Class.forName(entry.getKey());
                ArrayList<Object> list = new ArrayList<Object>();
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    list.add(gson.fromJson(element, type));
                }
                realm.objects.put(entry.getKey(), list);
            }
        } catch (Exception e) {
            throw new RealmMigrationNeededException(file.getPath(), e);
        }
        return realm;
    }

    public static void a(a0 config) {
        new File(dir, config.name).delete();
    }

    @SuppressWarnings("unchecked")
    public <E> i0<E> b(Class<E> type) {
        ArrayList<E> list = (ArrayList<E>) objects.get(type.getName());
        return new i0<E>(this, list == null ? new ArrayList<E>() : list);
    }

    public void c() {
        if (!config.writesOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled.");
        }
    }

    public void f() {
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(new File(dir, config.name)));
            sink.writeUtf8(gson.toJson(objects));
            sink.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E> E a(E object, n... flags) {
        E copy = a(object);
        ArrayList<Object> list = objects.get(object.getClass().getName());
        if (list == null) {
            list = new ArrayList<Object>();
            objects.put(object.getClass().getName(), list);
        }
        list.add(copy);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <E> E a(E object) {
        return (E) gson.fromJson(gson.toJson(object), object.getClass());
    }

    void delete(ArrayList<?> deleted) {
        for (ArrayList<Object> list : objects.values()) {
            list.removeAll(deleted);
        }
    }
}
