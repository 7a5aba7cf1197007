package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm's query and results: a() all, b() the first or null, c() deletes them. */
public class i0<E> extends ArrayList<E> {

    final ArrayList<E> store;

    i0(ArrayList<E> store) {
        super(store);
        this.store = store;
    }

    public i0<E> a() {
        return this;
    }

    public E b() {
        return isEmpty() ? null : get(0);
    }

    public void c() {
        store.removeAll(this);
    }
}
