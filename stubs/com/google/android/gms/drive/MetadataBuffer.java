/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

import java.util.List;

public class MetadataBuffer {

    final List<Metadata> metadata;

    MetadataBuffer(List<Metadata> metadata) {
        this.metadata = metadata;
    }

    public int getCount() {
        return metadata.size();
    }

    public Metadata get(int index) {
        return metadata.get(index);
    }
}
