package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

/**
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */
public interface Filter {
    boolean matches(Metadata file);
}
