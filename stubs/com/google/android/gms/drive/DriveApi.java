/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class DriveApi {

    public PendingResult newDriveContents(GoogleApiClient client) {
        return new PendingResult(new DriveContentsResult(new Status(client.isConnected()), new DriveContents(new byte[0])));
    }

    /**
     * The client argument is ignored and every caller gets one folder held in this process,
     * whereas Google's Drive API gives the app folder of the account the client is connected to.
     */
    public DriveFolder getAppFolder(GoogleApiClient client) {
        return DriveFolder.APP_FOLDER;
    }

    public DriveFile getFile(GoogleApiClient client, DriveId driveId) {
        return new DriveFile(driveId);
    }

    public static class DriveContentsResult implements Result {
        private final Status status;
        private final DriveContents driveContents;

        DriveContentsResult(Status status, DriveContents driveContents) {
            this.status = status;
            this.driveContents = driveContents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveContents getDriveContents() {
            return driveContents;
        }
    }

    public static class MetadataBufferResult implements Result {
        private final Status status;
        private final MetadataBuffer metadataBuffer;

        MetadataBufferResult(Status status, MetadataBuffer metadataBuffer) {
            this.status = status;
            this.metadataBuffer = metadataBuffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public MetadataBuffer getMetadataBuffer() {
            return metadataBuffer;
        }

        public void release() {
            metadataBuffer.metadata.clear();
        }
    }
}
