/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public enum SearchableField {
    TITLE, MIME_TYPE;

    String valueOf(Metadata file) {
        return this == TITLE ? file.getTitle() : file.getMimeType();
    }
}
