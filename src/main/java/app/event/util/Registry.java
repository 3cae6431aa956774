/*
 * Keeps entries in a keyed map and a plain list; snapshot copies both into a new list, map values
 * first, so firing loops survive listeners adding or removing themselves mid-dispatch, and a
 * duplicate add fires twice.
 */
package app.event.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Registry<T> {
    public Map<String, T> keyedItems = new HashMap<>();
    public List<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
    }

    public List<T> snapshot() {
        List<T> all = new ArrayList<>();
        all.addAll(keyedItems.values());
        all.addAll(items);
        return all;
    }

    public void remove(T item) {
        if (keyedItems.containsValue(item)) {
            keyedItems.values().remove(item);
        }
        items.remove(item);
    }

}
