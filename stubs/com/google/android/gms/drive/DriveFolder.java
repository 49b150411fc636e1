/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DriveFolder {

    /**
     * The app folder, shared by every client for the life of the process.
     */
    static final DriveFolder APP_FOLDER = new DriveFolder();

    private final Map<DriveId, Metadata> files = new LinkedHashMap<>();

    public synchronized PendingResult createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        if (client.isConnected()) {
            // Each new file gets a fresh DriveId matched by object identity, so only that same
            // instance finds the file again, unlike Drive, where ids compare by value.
            DriveId driveId = new DriveId();
            files.put(driveId, new Metadata(driveId, changeSet.title, changeSet.mimeType, contents.getWrittenBytes()));
        }
        return new PendingResult(new DriveFileResult(new Status(client.isConnected())));
    }

    public synchronized PendingResult queryChildren(GoogleApiClient client, Query query) {
        List<Metadata> matches = new ArrayList<>();
        for (Metadata file : files.values()) {
            if (client.isConnected() && query.matches(file)) {
                matches.add(file);
            }
        }
        return new PendingResult(new DriveApi.MetadataBufferResult(new Status(client.isConnected()), new MetadataBuffer(matches)));
    }

    synchronized Metadata find(DriveId driveId) {
        return files.get(driveId);
    }

    synchronized boolean remove(DriveId driveId) {
        return files.remove(driveId) != null;
    }

    public static class DriveFileResult implements Result {
        private final Status status;

        DriveFileResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
