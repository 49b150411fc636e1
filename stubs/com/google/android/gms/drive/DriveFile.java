/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;

    private final DriveId driveId;

    DriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    /**
     * The whole file arrives at once, so the listener hears one report of all its bytes.
     */
    public PendingResult open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
        Metadata file = DriveFolder.APP_FOLDER.find(driveId);
        if (!client.isConnected() || file == null) {
            return new PendingResult(new DriveApi.DriveContentsResult(new Status(false), null));
        }
        if (listener != null) {
            listener.onProgress(file.content.length, file.content.length);
        }
        return new PendingResult(new DriveApi.DriveContentsResult(new Status(true), new DriveContents(file.content)));
    }

    public PendingResult delete(GoogleApiClient client) {
        return new PendingResult(new Status(client.isConnected() && DriveFolder.APP_FOLDER.remove(driveId)));
    }

    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}
