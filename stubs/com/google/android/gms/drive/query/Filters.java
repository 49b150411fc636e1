/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive.query;

public final class Filters {

    public static Filter and(final Filter... filters) {
        return file -> {
            for (Filter filter : filters) {
                if (!filter.matches(file)) {
                    return false;
                }
            }
            return true;
        };
    }

    public static Filter eq(final SearchableField field, final String value) {
        return file -> value.equals(field.valueOf(file));
    }

    public static Filter contains(final SearchableField field, final String value) {
        return file -> field.valueOf(file) != null && field.valueOf(file).contains(value);
    }
}
