package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm's query and results (i0): a() finds all, b() gives the first or null, c() deletes them from the store. */
public class i0<E> extends ArrayList<E> {

    private final x realm;

    i0(x realm, ArrayList<E> objects) {
        super(objects);
        this.realm = realm;
    }

    public i0<E> a() {
        return this;
    }

    public E b() {
        return isEmpty() ? null : get(0);
    }

    public void c() {
        realm.delete(this);
    }
}
