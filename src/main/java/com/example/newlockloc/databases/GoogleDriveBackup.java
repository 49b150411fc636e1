/*
 * Backs up the app's SQLite database file to the Google Drive app folder and restores it from
 * there, reporting progress and outcomes through GoogleDriveBackupActivityListener. A backup
 * copies the local file into new Drive contents on a background task, queries the existing
 * matches, creates the new file and then deletes those earlier matches. A restore queries the same
 * matches and downloads the last one to a _restored file beside a _copy of the live database. It
 * then merges the two on a background task and copies the result over the live file.
 * initGoogleAPIClient only builds the client and never connects it.
 */
package com.example.newlockloc.databases;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.example.newlockloc.utils.ProgressInputStream;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;
import com.google.android.gms.drive.DriveApi.MetadataBufferResult;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder.DriveFileResult;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GoogleDriveBackup implements ProgressInputStream.ProgressListener, DriveFile.DownloadProgressListener {
    /**
     * Used both as the Drive title of new backups and as the local database name. Queries match
     * any title that contains it, so every earlier backup under this name is found.
     */
    String fileName = "picloc.db";  //This will be the file name on Google Drive
    String mimeType = "application/x-sqlite3";  //This application will back-up/restore SQLite 3 database file
    /**
     * The constructor replaces this with the context's database path, so only that value is ever
     * read.
     */
    String databasePath = "/data/data/" + "##PKG_NAME##" + "/databases/" + this.fileName;
    GoogleApiClient apiClient;
    /**
     * Set to the last match of the restore query and kept between calls.
     */
    DriveId driveId = null;
    /**
     * Holds the backup matches found before a new upload. It is released and cleared only after
     * the new file is created successfully.
     */
    public DriveApi.MetadataBufferResult metadataBufferResult;
    private Context context;
    GoogleDriveBackupActivityListener listener;

    /**
     * Progress values are percentages of the file handled so far, for uploads and downloads alike.
     */
    public interface GoogleDriveBackupActivityListener {
        void onBackupRestoreProgressChanged(Double progress);

        void onBackupSuccess();

        void onRestoreSuccess();

        void onBackupFailure();

        void onRestoredNothing();

        void onRestoreFailure();
    }

    /**
     * Receives the user's answer to the dialog built by showGoogleDrivePermissionRationale.
     */
    public interface GoogleDriveBackupRationaleCallbacks {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    /**
     * The listener receives every outcome. The context is also used to open MySQLiteHelper and
     * LocationDataSource during restores.
     */
    public GoogleDriveBackup(GoogleApiClient googleApiClient, GoogleDriveBackupActivityListener googleDriveBackupActivityListener, Context context) {
        this.context = context;
        this.apiClient = googleApiClient;
        this.listener = googleDriveBackupActivityListener;
        this.databasePath = context.getDatabasePath(this.fileName).toString();
    }

    /**
     * Asks Drive for empty contents and, once they exist, uploads the database into them. With no
     * client set, nothing happens and the listener hears nothing. Exceptions thrown while making
     * the request count as a backup failure, while later errors arrive through the result
     * callback.
     */
    public void saveToGoogleDrive() {
        if (getGoogleApiClient() != null) {
            try {
                Drive.DriveApi.newDriveContents(getGoogleApiClient()).setResultCallback(new ResultCallback() {
                    public void onResult(@NonNull Result androidResult) {
                        onContentsCreated((DriveContentsResult) androidResult);
                    }

                    public void onContentsCreated(@NonNull DriveContentsResult result) {
                        // A failed result is logged and reported to the listener as a failure.
                        if (result.getStatus().isSuccess()) {
                            uploadToDrive(getGoogleApiClient(), result.getDriveContents());
                        } else {
                            Log.v("sTag", "Drive contents result not a success! Not saving data to drive.");
                            listener.onBackupFailure();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.listener.onBackupFailure();
            }
        }
    }

    /**
     * Runs the file copy on a background thread, then creates the Drive file on the main thread,
     * because AsyncTask calls onPostExecute and onProgressUpdate there.
     */
    private void uploadToDrive(final GoogleApiClient googleApiClient, final DriveContents driveContents) {
        new AsyncTask() {
            private boolean copyFailed = false;

            protected Void copyToOutput(Void... voids) {
                long bytesSent = 0;
                File databaseFile = new File(databasePath);
                OutputStream originalOutputStream = driveContents.getOutputStream();
                try {
                    ProgressInputStream dataInputStream = new ProgressInputStream(new FileInputStream(databaseFile), GoogleDriveBackup.this);
                    // Worked example: a 10,000-byte file is read as 4096, 4096 and 1808 bytes,
                    // giving progress 40.96, 81.92 and 100.0. An empty file breaks out of the loop
                    // before any division.
                    byte[] chunk = new byte[4096];
                    long databaseFileSize = databaseFile.length();
                    while (true) {
                        int bytesRead = dataInputStream.read(chunk, 0, chunk.length);
                        if (bytesRead <= 0) {
                            break;
                        }
                        originalOutputStream.write(chunk, 0, bytesRead);
                        originalOutputStream.flush();
                        // Counts the bytes actually read, so the last report is 100.
                        bytesSent += bytesRead;
                        publishProgress(new Double[]{100.0d * bytesSent / databaseFileSize});
                    }
                    // An IOException skips these closes and sets copyFailed, which createDriveFile
                    // checks.
                    originalOutputStream.close();
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    copyFailed = true;
                }
                return null;
            }

            protected void reportProgress(Double... values) {
                listener.onBackupRestoreProgressChanged(values[0]);
            }

            protected void createDriveFile(Void aVoid) {
                // A failed copy creates no file, so the older backups stay.
                if (copyFailed) {
                    listener.onBackupFailure();
                    return;
                }
                // Both queries filter on this title and MIME type, so later backups and restores
                // find this file.
                final MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder().setTitle(fileName).setMimeType(mimeType).build();
                // The file is created once the query's result is in, so metadataBufferResult
                // holds only the older backups.
                queryBackupFiles(new Runnable() {
                    public void run() {
                        Drive.DriveApi.getAppFolder(googleApiClient).createFile(googleApiClient, metadataChangeSet, driveContents).setResultCallback(new ResultCallback() {
                            public void onResult(@NonNull Result fileResult) {
                                handleFileCreated((DriveFileResult) fileResult);
                            }

                            public void handleFileCreated(@NonNull DriveFileResult result) {
                                // On success the listener is told first, then every earlier match
                                // is deleted by its Drive id and the buffer is released.
                                if (result.getStatus().isSuccess()) {
                                    if (metadataBufferResult != null) {
                                        listener.onBackupSuccess();
                                        for (int i = 0; i < metadataBufferResult.getMetadataBuffer().getCount(); i++) {
                                            Drive.DriveApi.getFile(getGoogleApiClient(), metadataBufferResult.getMetadataBuffer().get(i).getDriveId()).delete(getGoogleApiClient());
                                        }
                                        metadataBufferResult.release();
                                        metadataBufferResult = null;
                                        return;
                                    }
                                    return;
                                }
                                listener.onBackupFailure();
                            }
                        });
                    }
                });
            }

            // The raw AsyncTask type passes untyped arrays, so these overrides cast them and
            // delegate to the typed methods above.
            protected Object doInBackground(Object[] voids) {
                return copyToOutput((Void[]) voids);
            }

            protected void onPostExecute(Object o) {
                createDriveFile((Void) o);
            }

            protected void onProgressUpdate(Object[] values) {
                reportProgress((Double[]) values);
            }
        }.execute(new Void[0]);
    }

    /**
     * Matches files in the app folder by MIME type and a title containing fileName. The result is
     * stored in metadataBufferResult instead of being returned; then onQueried runs.
     */
    private void queryBackupFiles(final Runnable onQueried) {
        // Both conditions must hold: the exact MIME type and a title containing fileName.
        Query query = new Query.Builder().addFilter(Filters.and(Filters.eq(SearchableField.MIME_TYPE, this.mimeType), Filters.contains(SearchableField.TITLE, this.fileName))).build();
        Drive.DriveApi.getAppFolder(getGoogleApiClient()).queryChildren(getGoogleApiClient(), query).setResultCallback(new ResultCallback() {
            public void onResult(Result androidResult) {
                handleQueryResult((MetadataBufferResult) androidResult);
            }

            public void handleQueryResult(MetadataBufferResult result) {
                metadataBufferResult = result;
                if (result.getMetadataBuffer().getCount() > 0) {
                    Log.v("sTag", "Match length: " + result.getMetadataBuffer().getCount());
                    for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                        Log.v("sTag", "DriveID " + i + ": " + result.getMetadataBuffer().get(i).getDriveId());
                    }
                }
                // The buffer is not released here. The upload's file-creation callback releases
                // it.
                onQueried.run();
            }
        });
    }

    /**
     * Downloads one matching backup and merges it with the current local data. When nothing
     * matches, the listener hears onRestoredNothing.
     */
    public void restoreFromGoogleDrive() {
        Query query = new Query.Builder().addFilter(Filters.and(Filters.eq(SearchableField.MIME_TYPE, this.mimeType), Filters.contains(SearchableField.TITLE, this.fileName))).build();
        Drive.DriveApi.getAppFolder(getGoogleApiClient()).queryChildren(getGoogleApiClient(), query).setResultCallback(new ResultCallback() {
            public void onResult(Result androidResult) {
                handleRestoreQuery((MetadataBufferResult) androidResult);
            }

            public void handleRestoreQuery(MetadataBufferResult result) {
                if (result.getMetadataBuffer().getCount() > 0) {
                    for (int i = 0; i < result.getMetadataBuffer().getCount(); i++) {
                        // Each pass overwrites driveId, so the last match in the buffer is the one
                        // restored.
                        driveId = result.getMetadataBuffer().get(i).getDriveId();
                    }
                    if (driveId != null && getGoogleApiClient() != null && getGoogleApiClient().isConnected()) {
                        try {
                            // Passes this as the download progress listener. onProgress hands
                            // the updates on as a percentage.
                            Drive.DriveApi.getFile(getGoogleApiClient(), driveId).open(getGoogleApiClient(), DriveFile.MODE_READ_ONLY, GoogleDriveBackup.this).setResultCallback(new ResultCallback() {
                                public void onResult(Result androidResult) {
                                    handleRestoreContents((DriveContentsResult) androidResult);
                                }

                                public void handleRestoreContents(DriveContentsResult result) {
                                    if (result == null || !result.getStatus().isSuccess()) {
                                        listener.onRestoreFailure();
                                        return;
                                    }
                                    DriveContents driveContents = result.getDriveContents();
                                    // The order matters: the live database is saved as _copy, the
                                    // download is written to _restored, and then both are merged.
                                    // The live file is only replaced in finishRestore. Opening the
                                    // helper first makes an empty live database where none exists.
                                    new MySQLiteHelper(context).getWritableDatabase().close();
                                    // If either copy fails, the restore stops before any merge and
                                    // the live database is left as it was.
                                    if (!copyFile(new File(databasePath), new File(databasePath + "_copy"))
                                            || !writeStreamToFile(driveContents.getInputStream(), new File(databasePath + "_restored"))) {
                                        listener.onRestoreFailure();
                                        return;
                                    }
                                    mergeAndRestore(databasePath + "_copy", databasePath + "_restored");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onRestoreFailure();
                        }
                    }
                } else {
                    listener.onRestoredNothing();
                }
                // Released after the Drive ids have been read out. driveId keeps its value after
                // this.
                result.release();
            }
        });
    }

    /**
     * Merges on a background thread, and only then, on the main thread, overwrites the live
     * database with the restored file.
     */
    private void mergeAndRestore(final String copyPath, final String restoredPath) {
        new AsyncTask() {
            protected Void mergeDatabases(Void... voids) {
                // Only the file name is passed on: a path ending in /databases/x_restored gives
                // x_restored.
                String[] pathParts = restoredPath.split("/");
                LocationDataSource dataSource = new LocationDataSource(context, pathParts[pathParts.length - 1]);
                // The source is named after the restored file but opened on the _copy path. It is
                // then merged and closed before the task finishes.
                dataSource.open(copyPath);
                dataSource.mergeExtraDB();
                dataSource.close();
                return null;
            }

            protected Object doInBackground(Object[] voids) {
                return mergeDatabases((Void[]) voids);
            }

            protected void onPostExecute(Object o) {
                finishRestore((Void) o);
            }

            protected void onProgressUpdate(Object[] values) {
                reportMergeProgress((Integer[]) values);
            }

            protected void reportMergeProgress(Integer... values) {
                super.onProgressUpdate(values);
                Log.v("sTag", "copy1DBtoAnotherAndRestore PROGRESS: " + values[0]);
            }

            protected void finishRestore(Void aVoid) {
                super.onPostExecute(aVoid);
                // The restored file, as it stands after the merge, overwrites the live database.
                // The _copy file stays in place whether or not this succeeds.
                if (copyFile(new File(restoredPath), new File(databasePath))) {
                    listener.onRestoreSuccess();
                } else {
                    listener.onRestoreFailure();
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Builds a client limited to the Drive app folder, where every query and file creation in this
     * class takes place. It is not connected here.
     */
    public static GoogleApiClient initGoogleAPIClient(Context context, ConnectionCallbacks onConnectedListener, OnConnectionFailedListener onConnectionFailedListener) {
        return new GoogleApiClient.Builder(context).addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER).addConnectionCallbacks(onConnectedListener).addOnConnectionFailedListener(onConnectionFailedListener).build();
    }

    public GoogleApiClient getGoogleApiClient() {
        return this.apiClient;
    }

    /**
     * Called by ProgressInputStream. Reports the share of the database read so far.
     */
    public void onProgressChanged(long bytesRead) {
        // Divides by the live database's length on each call. For example, 2048 bytes read of an
        // 8192-byte file reports 25.0.
        this.listener.onBackupRestoreProgressChanged((100.0d * bytesRead) / new File(this.databasePath).length());
    }

    /**
     * Download callback from Drive, passed in by restoreFromGoogleDrive. For example, 512 of 2048
     * bytes reports 25.0.
     */
    public void onProgress(long bytesLoaded, long fileSize) {
        this.listener.onBackupRestoreProgressChanged((100.0d * bytesLoaded) / fileSize);
    }

    /**
     * Exceptions are logged and give false, so the caller merges nothing that was cut short.
     */
    private boolean writeStreamToFile(InputStream input, File file) {
        // Reads in 1024-byte blocks until read returns zero or less. The finally block closes both
        // streams again, and errors from closing are only logged.
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = input.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            output.close();
            input.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                input.close();
                if (output != null) {
                    output.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
    }

    /**
     * mode 1 shows the backup text and any other value shows the restore text. Besides No, only a
     * cancel (back, a touch outside) calls onNegativeButtonClicked.
     */
    public static void showGoogleDrivePermissionRationale(Context context, final GoogleDriveBackupRationaleCallbacks googleDriveBackupActivity, int mode) {
        // The dialog is built on the given context, and OK calls onPositiveButtonClicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(mode == 1 ? "Backup" : "Restore");
        builder.setMessage(mode == 1 ? "Savelocation now saves your locations on your Google Drive so that you never lose them, even if your device gets reset or you decide to switch to another phone. \n\nPress OK to give Savelocation the permission to back up to Google Drive." : "Savelocation now restores your previously backed up locations from your Google Drive.\nPress OK to give Savelocation the permission to restore previously saved locations from Google Drive.");
        builder.setPositiveButton("OK", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                googleDriveBackupActivity.onPositiveButtonClicked();
            }
        });
        builder.setNegativeButton("No", new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                googleDriveBackupActivity.onNegativeButtonClicked();
            }
        });
        builder.setOnCancelListener(new OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                googleDriveBackupActivity.onNegativeButtonClicked();
            }
        });
        builder.show();
    }

    /**
     * Overwrites dst. Open and copy errors are logged and give false.
     */
    private static boolean copyFile(File src, File dst) {
        // Copies in 1024-byte blocks. It is used both for the _copy snapshot before a restore and
        // for the final overwrite of the live database.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            while (true) {
                int len = inputStream.read(buf);
                if (len <= 0) {
                    break;
                }
                outputStream.write(buf, 0, len);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A stream that failed to open is null here; the resulting exception is only logged
            try {
                inputStream.close();
                outputStream.close();
            } catch (Exception closeError) {
                closeError.printStackTrace();
            }
        }
    }
}
