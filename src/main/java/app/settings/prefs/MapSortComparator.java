/*
 * Orders HashMaps by the String stored under sortKey: ascending when sortOrder is asc in any
 * letter case, descending for any other order.
 */
package app.settings.prefs;

import java.util.Comparator;
import java.util.HashMap;

/**
 * A Comparator to sort a list of Hashmaps
 *
 */
public class MapSortComparator implements Comparator {
    public final String sortKey;
    public final String sortOrder;

    public MapSortComparator(final String key, final String order) {
        this.sortKey = key;
        this.sortOrder = order;
    }

    @Override
    public int compare(final Object object1, final Object object2) {
        final HashMap map1 = (HashMap) object1;
        final HashMap map2 = (HashMap) object2;
        String item1 = (String) map1.get(sortKey);
        String item2 = (String) map2.get(sortKey);

        // For example, "ASC" and "Asc" sort ascending, while "desc" or "down" sort descending; a
        // null order throws.
        if (sortOrder.toLowerCase().contentEquals("asc")) {
            // A map without the key gives a null item, and compareTo then throws a
            // NullPointerException in either branch.
            return item1.compareTo(item2);
        } else {
            return item2.compareTo(item1);
        }
    }
}
