/*
 * A thin wrapper over a single Realm instance, so every call must come from the thread that opened
 * it. store replaces a type's objects wholesale, and get and getAll read them back.
 */
package com.zc.base.data;

import java.util.List;

import io.realm.Realm;

/**
 * Keeps the app's stored objects in Realm.
 */
public class DataManager {
    private final Realm realm;

    public DataManager(Realm realm) {
        this.realm = realm;
    }

    /**
     * The first stored object of the class, or null.
     */
    public <T> T get(Class<T> type) {
        return realm.where(type).findFirst();
    }

    public <T> List<T> getAll(Class<T> type) {
        return realm.where(type).findAll();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Replaces every stored object of the class by the given ones.
     */
    public <T> void store(final Class<T> type, final List<T> items) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting first means each type holds only the newest server copy. The delete and
                // the copy share one transaction, so a failed copy also undoes the delete.
                realm.delete(type);
                realm.copyToRealm(items);
            }
        });
    }
}
