/*
 * Drives GoogleDriveBackup end to end against the Drive app folder, using a client built by its
 * own initGoogleAPIClient and a local store filled through LocationDataSource. Each test starts
 * from a connected client and an emptied app folder. It then runs a backup or a restore and idles
 * the main looper until the listener reports exactly one outcome. Finally it inspects the app
 * folder, the downloaded bytes or the merged rows. The last two tests cover the permission
 * rationale dialog and which callback each answer reaches.
 */
package com.example.newlockloc.databases;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.example.newlockloc.utils.Constants;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Query;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GoogleDriveBackupTest {

    /**
     * Copy-on-write lists let the test thread iterate events and progress while listener callbacks
     * add to them, without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Double> progress = new CopyOnWriteArrayList<>();
    /**
     * Records each outcome callback by its method name and each progress value, so a test can
     * assert that exactly one outcome arrived and how progress ran.
     */
    private final GoogleDriveBackup.GoogleDriveBackupActivityListener listener = new GoogleDriveBackup.GoogleDriveBackupActivityListener() {
        public void onBackupRestoreProgressChanged(Double value) {
            progress.add(value);
        }

        public void onBackupSuccess() {
            events.add("onBackupSuccess");
        }

        public void onRestoreSuccess() {
            events.add("onRestoreSuccess");
        }

        public void onBackupFailure() {
            events.add("onBackupFailure");
        }

        public void onRestoredNothing() {
            events.add("onRestoredNothing");
        }

        public void onRestoreFailure() {
            events.add("onRestoreFailure");
        }
    };
    private Context context;
    private GoogleApiClient client;

    /**
     * Connects the shared client and deletes every file already in the app folder, so no test sees
     * an earlier backup; the nothing-backed-up restore test depends on this.
     */
    @Before
    public void connectToAnEmptyAppFolder() {
        context = RuntimeEnvironment.getApplication();
        client = newClient();
        client.connect();
        for (Metadata file : appFolder()) {
            Drive.DriveApi.getFile(client, file.getDriveId()).delete(client);
        }
    }

    /**
     * Builds a client through the code under test with no-op connection callbacks; the client
     * stays unconnected until connect is called, and the not-connected backup test relies on that.
     */
    private GoogleApiClient newClient() {
        return GoogleDriveBackup.initGoogleAPIClient(context, connectionHint -> { },
                new GoogleApiClient.OnConnectionFailedListener() { });
    }

    /**
     * The list is filled inside the result callback and returned right after, so it holds the
     * files only if that callback has run by the time setResultCallback returns.
     */
    private List<Metadata> appFolder() {
        List<Metadata> files = new ArrayList<>();
        Drive.DriveApi.getAppFolder(client).queryChildren(client, new Query.Builder().build()).setResultCallback(result -> {
            MetadataBuffer buffer = ((DriveApi.MetadataBufferResult) result).getMetadataBuffer();
            for (int i = 0; i < buffer.getCount(); i++) {
                files.add(buffer.get(i));
            }
        });
        return files;
    }

    /**
     * Reads a Drive file's whole content one byte at a time; a read error is rethrown as an
     * AssertionError so that the test fails.
     */
    private byte[] download(Metadata file) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Drive.DriveApi.getFile(client, file.getDriveId()).open(client, DriveFile.MODE_READ_ONLY, null).setResultCallback(result -> {
            try (InputStream input = ((DriveApi.DriveContentsResult) result).getDriveContents().getInputStream()) {
                int next;
                while ((next = input.read()) != -1) {
                    bytes.write(next);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return bytes.toByteArray();
    }

    /**
     * Idles the main looper and sleeps 10 ms, up to 1000 times (about ten seconds), until the
     * event appears. The list must then hold that event alone, so an extra or different outcome
     * fails the test. The list is cleared for the next wait.
     */
    private void idleUntil(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(event), events);
        events.clear();
    }

    /**
     * Saves each name as an active row dated 2019/01/01 through LocationDataSourceTest's helper,
     * opening and closing its own LocationDataSource.
     */
    private void saveLocations(String... names) {
        LocationDataSource dataSource = new LocationDataSource(context);
        dataSource.open();
        for (String name : names) {
            LocationDataSourceTest.save(dataSource, name, "2019/01/01");
        }
        dataSource.close();
    }

    @Test
    public void backupUploadsPiclocDbAndDeletesOlderBackups() throws Exception {
        saveLocations("Home", "Work");

        new GoogleDriveBackup(client, listener, context).saveToGoogleDrive();
        idleUntil("onBackupSuccess");

        // One backup must leave exactly one file, named picloc.db and typed as SQLite, whose
        // content matches the local database file byte for byte.
        List<Metadata> files = appFolder();
        assertEquals(1, files.size());
        assertEquals("picloc.db", files.get(0).getTitle());
        assertEquals("application/x-sqlite3", files.get(0).getMimeType());
        assertArrayEquals(Files.readAllBytes(context.getDatabasePath("picloc.db").toPath()), download(files.get(0)));
        // Progress must start below 100, reach 100 and never go above it.
        assertTrue("first share read " + progress.get(0), progress.get(0) < 100.0);
        assertTrue(progress.contains(100.0));
        for (double value : progress) {
            assertTrue("progress " + value, value <= 100.0);
        }

        // A second backup must still leave a single file, and not the first backup's DriveId, so
        // the earlier backup has been removed.
        new GoogleDriveBackup(client, listener, context).saveToGoogleDrive();
        idleUntil("onBackupSuccess");
        List<Metadata> afterSecondBackup = appFolder();
        assertEquals(1, afterSecondBackup.size());
        assertNotSame(files.get(0).getDriveId(), afterSecondBackup.get(0).getDriveId());
    }

    @Test
    public void restoreMergesTheBackupWithTheLocalRowsIntoPiclocDb() throws Exception {
        saveLocations("Home", "Work");
        new GoogleDriveBackup(client, listener, context).saveToGoogleDrive();
        idleUntil("onBackupSuccess");
        LocationDataSource dataSource = new LocationDataSource(context);
        dataSource.open();
        // After the backup, Work is soft-deleted and Gym is added locally. The backup now holds
        // Home and Work, while the live local rows are Home and Gym.
        dataSource.deleteLocation(dataSource.getFilteredLocations("Work", null, null, null).get(0));
        LocationDataSourceTest.save(dataSource, "Gym", "2019/01/02");
        dataSource.close();

        // Restores through a second, freshly connected client; progress is cleared first so that
        // only the restore's reports are checked, and those must be a single 100.
        GoogleApiClient restoreClient = newClient();
        restoreClient.connect();
        progress.clear();
        new GoogleDriveBackup(restoreClient, listener, context).restoreFromGoogleDrive();
        idleUntil("onRestoreSuccess");
        assertEquals(Arrays.asList(100.0), progress);

        dataSource.open();
        List<String> names = new ArrayList<>();
        for (LocationData location : dataSource.getAllLocations(null, null, Constants.SORTING_KEY_SORT_BY_LOCATION_NAME_ASC)) {
            names.add(location.getLocatioName());
        }
        dataSource.close();
        // Merged result: Gym survives as a local row that is absent from the backup, Home is in
        // both, and Work returns because it is live in the backup even though it was deleted
        // locally.
        assertEquals(Arrays.asList("Gym", "Home", "Work"), names);
    }

    @Test
    public void backupWithoutALocalDatabaseFailsAndKeepsTheOlderBackup() throws Exception {
        saveLocations("Home");
        new GoogleDriveBackup(client, listener, context).saveToGoogleDrive();
        idleUntil("onBackupSuccess");
        byte[] olderBackup = download(appFolder().get(0));
        // With the local file gone, the backup must fail, and the app folder must still hold the
        // earlier file with its bytes unchanged.
        context.deleteDatabase("picloc.db");

        new GoogleDriveBackup(client, listener, context).saveToGoogleDrive();
        idleUntil("onBackupFailure");
        assertEquals(1, appFolder().size());
        assertArrayEquals(olderBackup, download(appFolder().get(0)));
    }

    @Test
    public void restoreWithoutALocalDatabaseBringsTheBackupBack() throws Exception {
        saveLocations("Home");
        new GoogleDriveBackup(client, listener, context).saveToGoogleDrive();
        idleUntil("onBackupSuccess");
        // Restoring with no local file must recreate the store from the backup alone.
        context.deleteDatabase("picloc.db");

        new GoogleDriveBackup(client, listener, context).restoreFromGoogleDrive();
        idleUntil("onRestoreSuccess");
        LocationDataSource dataSource = new LocationDataSource(context);
        dataSource.open();
        assertEquals("Home", dataSource.getAllLocations(null, null, null).get(0).getLocatioName());
        dataSource.close();
    }

    @Test
    public void restoreWithNothingBackedUpReportsNothing() throws Exception {
        // The setUp step left the app folder empty, so the restore must report that nothing was
        // restored, rather than success or failure.
        new GoogleDriveBackup(client, listener, context).restoreFromGoogleDrive();
        idleUntil("onRestoredNothing");
    }

    @Test
    public void backupThroughAClientThatIsNotConnectedFails() throws Exception {
        saveLocations("Home");
        // The backup gets a client that was never connected and must fail; the app folder is then
        // read through the connected shared client and must be empty.
        new GoogleDriveBackup(newClient(), listener, context).saveToGoogleDrive();
        idleUntil("onBackupFailure");
        assertTrue(appFolder().isEmpty());
    }

    private final List<String> answers = new ArrayList<>();
    private final GoogleDriveBackup.GoogleDriveBackupRationaleCallbacks rationaleCallbacks = new GoogleDriveBackup.GoogleDriveBackupRationaleCallbacks() {
        public void onPositiveButtonClicked() {
            answers.add("positive");
        }

        public void onNegativeButtonClicked() {
            answers.add("negative");
        }
    };

    /**
     * Shows the rationale on a new activity and returns the latest AlertDialog; mode 1 must give
     * the title "Backup" and mode 2 "Restore".
     */
    private AlertDialog showRationale(int mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleDriveBackup.showGoogleDrivePermissionRationale(activity, rationaleCallbacks, mode);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rationaleOkCallsOnlyThePositiveCallback() {
        AlertDialog dialog = showRationale(1);
        assertEquals("Backup", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("positive"), answers);
    }

    @Test
    public void rationaleNoOrACancelCallsOnlyTheNegativeCallback() {
        AlertDialog dialog = showRationale(2);
        assertEquals("Restore", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("negative"), answers);

        // Cancelling a fresh rationale dialog must also reach the negative callback, which adds a
        // second "negative" entry.
        showRationale(2).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("negative", "negative"), answers);
    }
}
