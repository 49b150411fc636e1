/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;

public final class Query {

    private final List<Filter> filters;

    private Query(Builder builder) {
        filters = builder.filters;
    }

    /**
     * A file matches when it passes every filter; a query with none matches every file.
     */
    public boolean matches(Metadata file) {
        return Filters.and(filters.toArray(new Filter[0])).matches(file);
    }

    public static class Builder {
        private final List<Filter> filters = new ArrayList<>();

        public Builder addFilter(Filter filter) {
            filters.add(filter);
            return this;
        }

        public Query build() {
            return new Query(this);
        }
    }
}
