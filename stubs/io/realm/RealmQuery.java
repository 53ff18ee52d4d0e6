/*
 * Stand-in for Realm's query (see Realm in this folder): answers from the in-memory table.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Class<E> type;
    private final List<Object> table;

    RealmQuery(Class<E> type, List<Object> table) {
        this.type = type;
        this.table = table;
    }

    public E findFirst() {
        return table.isEmpty() ? null : type.cast(table.get(0));
    }

    /**
     * Returns a snapshot list, unlike Realm, whose RealmResults update as the table changes.
     */
    public List<E> findAll() {
        List<E> all = new ArrayList<>();
        for (Object object : table) {
            all.add(type.cast(object));
        }
        return all;
    }
}
