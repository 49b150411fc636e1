/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

public final class DriveId {
    DriveId() {
    }
}
