/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

public class Metadata {

    private final DriveId driveId;
    private final String title;
    private final String mimeType;
    final byte[] content;

    Metadata(DriveId driveId, String title, String mimeType, byte[] content) {
        this.driveId = driveId;
        this.title = title;
        this.mimeType = mimeType;
        this.content = content;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }
}
