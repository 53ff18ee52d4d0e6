/*
 * Stand-in for Realm's database. Realm's own library needs a native library that loads only on
 * Android, so this keeps the objects in memory: one store per process, made anew by init.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Realm defaultInstance;
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public static synchronized void init(Context context) {
        defaultInstance = new Realm();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return defaultInstance;
    }

    /**
     * Runs the transaction with no rollback, so changes made before a throw stay; Realm instead
     * cancels the write transaction.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type, table(type));
    }

    public void delete(Class<?> type) {
        table(type).clear();
    }

    public <E> void copyToRealm(Iterable<E> objects) {
        for (E object : objects) {
            table(object.getClass()).add(object);
        }
    }

    private List<Object> table(Class<?> type) {
        List<Object> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
