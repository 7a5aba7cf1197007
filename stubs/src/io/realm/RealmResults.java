package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm's query and its results, in one class. */
public class RealmResults<E> extends ArrayList<E> {

    final ArrayList<E> store;

    RealmResults(ArrayList<E> store) {
        super(store);
        this.store = store;
    }

    public RealmResults<E> findAll() {
        return this;
    }

    public E findFirst() {
        return isEmpty() ? null : get(0);
    }

    public void deleteAllFromRealm() {
        store.removeAll(this);
    }
}
