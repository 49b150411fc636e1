/*
 * Exercises LocationDataSource against real SQLite files under Robolectric. It covers creating
 * rows, sorting and filtering the active ones, favourites, soft delete and undo, and edits. It
 * also covers upgrading a version-one file and merging a second database file. Each test gets a
 * store opened in setUp and closed in closeStore; some tests open extra stores on old.db or
 * other.db by name.
 */
package com.example.newlockloc.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.newlockloc.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationDataSourceTest implements Constants {

    private Context context;
    private LocationDataSource dataSource;

    @Before
    public void openStore() {
        context = RuntimeEnvironment.getApplication();
        dataSource = new LocationDataSource(context);
        dataSource.open();
    }

    @After
    public void closeStore() {
        dataSource.close();
    }

    /**
     * Shared with GoogleDriveBackupTest. Fills every column with fixed values, except the name,
     * the picture path and notes built from the name, and the given date. Returns the row that
     * createLocation gives back.
     */
    static LocationData save(LocationDataSource dataSource, String name, String date) {
        HashMap<String, String> location = new HashMap<>();
        location.put(HASH_KEY_LATITUDE, "52.52");
        location.put(HASH_KEY_LONGITUDE, "-13.4");
        location.put(HASH_KEY_PIC_PATH, "/pics/" + name + ".jpg");
        location.put(HASH_KEY_LOCATION_NAME, name);
        location.put(HASH_KEY_CREATION_DATE, date);
        location.put(HASH_KEY_STATUS, STATUS_ACTIVE);
        location.put(HASH_KEY_FAV, UNFAVORITE);
        location.put(HASH_KEY_NOTES, "notes of " + name);
        return dataSource.createLocation(location);
    }

    private static List<String> names(List<LocationData> locations) {
        List<String> names = new ArrayList<>();
        for (LocationData location : locations) {
            names.add(location.getLocatioName());
        }
        return names;
    }

    @Test
    public void createLocationStoresEveryFieldInPiclocDb() {
        LocationData saved = save(dataSource, "Home", "2019/03/21");

        // The saved row must carry a positive id and read back every field unchanged, and the
        // default file must be picloc.db.
        assertTrue(saved.getId() > 0);
        assertEquals("52.52", saved.getLatitude());
        assertEquals("-13.4", saved.getLongitude());
        assertEquals("/pics/Home.jpg", saved.getPicPath());
        assertEquals("Home", saved.getLocatioName());
        assertEquals("2019/03/21", saved.getCreationDate());
        assertEquals(STATUS_ACTIVE, saved.getStatus());
        assertEquals(UNFAVORITE, saved.getFavStatus());
        assertEquals("notes of Home", saved.getNotes());
        assertTrue(context.getDatabasePath("picloc.db").exists());
    }

    @Test
    public void getAllLocationsSortsActiveRowsByTheGivenKey() {
        save(dataSource, "Beach", "2019/01/02");
        save(dataSource, "Attic", "2019/01/03");
        save(dataSource, "Cafe", "2019/01/01");
        // The deleted row has the newest date, so it would lead the date-descending list if
        // deleted rows were not left out.
        dataSource.deleteLocation(save(dataSource, "Deleted", "2019/01/04"));

        assertEquals(Arrays.asList("Attic", "Beach", "Cafe"), names(dataSource.getAllLocations(null, null, SORTING_KEY_SORT_BY_LOCATION_NAME_ASC)));
        assertEquals(Arrays.asList("Cafe", "Beach", "Attic"), names(dataSource.getAllLocations(null, null, SORTING_KEY_SORT_BY_LOCATION_NAME_DESC)));
        // Dates run Cafe 01/01, Beach 01/02, Attic 01/03, so ascending date gives Cafe, Beach,
        // Attic and descending date gives the reverse.
        assertEquals(Arrays.asList("Cafe", "Beach", "Attic"), names(dataSource.getAllLocations(null, null, SORTING_KEY_SORT_BY_DATE_ADDED_ASC)));
        assertEquals(Arrays.asList("Attic", "Beach", "Cafe"), names(dataSource.getAllLocations(null, null, SORTING_KEY_SORT_BY_DATE_ADDED_DESC)));
        // A null key and an unknown key both yield Attic, Beach, Cafe; with this data, that order
        // matches both name ascending and date descending.
        assertEquals(Arrays.asList("Attic", "Beach", "Cafe"), names(dataSource.getAllLocations(null, null, null)));
        assertEquals(Arrays.asList("Attic", "Beach", "Cafe"), names(dataSource.getAllLocations(null, null, "unknown")));
    }

    @Test
    public void favouritesListOnlyActiveFavouriteRows() {
        LocationData home = save(dataSource, "Home", "2019/01/01");
        LocationData work = save(dataSource, "Work", "2019/01/02");
        LocationData gym = save(dataSource, "Gym", "2019/01/03");
        save(dataSource, "Park", "2019/01/04");
        // Only Home ends up active and favourite: Work is unfavourited again, Gym is deleted while
        // still a favourite, and Park never was one.
        dataSource.setFavoriteLocation(home, FAVORITE);
        dataSource.setFavoriteLocation(work, FAVORITE);
        dataSource.setFavoriteLocation(gym, FAVORITE);
        dataSource.setFavoriteLocation(work, UNFAVORITE);
        dataSource.deleteLocation(gym);

        assertEquals(Arrays.asList("Home"), names(dataSource.getAllFavLocations(null, null, null)));
    }

    @Test
    public void getFilteredLocationsMatchesTheNamePrefixOfActiveRows() {
        save(dataSource, "Market", "2019/01/01");
        save(dataSource, "Mall", "2019/01/02");
        save(dataSource, "Home Mall", "2019/01/03");
        dataSource.deleteLocation(save(dataSource, "Max", "2019/01/04"));

        // The filter is a prefix match on active rows. "Home Mall" contains "Ma" but does not
        // start with it, and Max is deleted, which leaves Mall and Market sorted by name.
        assertEquals(Arrays.asList("Mall", "Market"), names(dataSource.getFilteredLocations("Ma", null, null, SORTING_KEY_SORT_BY_LOCATION_NAME_ASC)));
    }

    @Test
    public void getLocationByIdAndCountLeaveDeletedRowsOut() {
        LocationData home = save(dataSource, "Home", "2019/01/01");
        LocationData work = save(dataSource, "Work", "2019/01/02");
        dataSource.deleteLocation(work);

        assertEquals("Home", dataSource.getLocationById(home.getId()).getLocatioName());
        // A deleted row and the unknown id 999 both give null, and the active count leaves the
        // deleted row out.
        assertNull(dataSource.getLocationById(work.getId()));
        assertNull(dataSource.getLocationById(999));
        assertEquals(1, dataSource.getTotalActiveLocations());
    }

    @Test
    public void deleteKeepsTheRowAndUndoBringsItBack() {
        LocationData home = save(dataSource, "Home", "2019/01/01");

        dataSource.deleteLocation(home);
        assertTrue(dataSource.getAllLocations(null, null, null).isEmpty());
        // Reads the status column directly through a new MySQLiteHelper to show that the row is
        // still there, only marked as deleted.
        Cursor cursor = new MySQLiteHelper(context).getReadableDatabase().rawQuery("select status from locations where _id = " + home.getId(), null);
        assertTrue(cursor.moveToFirst());
        assertEquals(STATUS_DELETE, cursor.getString(0));
        cursor.close();

        dataSource.undoDeleteLocation(home);
        assertEquals(STATUS_ACTIVE, dataSource.getLocationById(home.getId()).getStatus());
    }

    @Test
    public void editsChangeTheRowAndReturnTheUpdateCount() {
        LocationData home = save(dataSource, "Home", "2019/01/01");
        HashMap<String, String> details = new HashMap<>();
        details.put(HASH_KEY_LATITUDE, "1.5");
        details.put(HASH_KEY_LONGITUDE, "2.5");
        details.put(HASH_KEY_LOCATION_NAME, "New home");

        // The rename is applied first and then overwritten by the name in details; each update
        // returns the number of changed rows, which is 0 for the unknown id 999.
        dataSource.updateLocationName(home, "Old home");
        assertEquals("Old home", dataSource.getLocationById(home.getId()).getLocatioName());
        assertEquals(1, dataSource.updateLocationDetails(home.getId(), details));
        assertEquals(1, dataSource.updateLocationDetailsNotes(home.getId(), "gate code 42"));
        assertEquals(0, dataSource.updateLocationDetailsNotes(999, "nothing"));

        LocationData edited = dataSource.getLocationById(home.getId());
        assertEquals("New home", edited.getLocatioName());
        assertEquals("1.5", edited.getLatitude());
        assertEquals("2.5", edited.getLongitude());
        assertEquals("gate code 42", edited.getNotes());
    }

    @Test
    public void versionOneFileIsUpgradedWithANotesColumn() {
        // Writes old.db by hand with the version-one table, which has no notes column, and marks
        // it as version 1 so that opening it through LocationDataSource upgrades it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("create table locations(_id integer primary key autoincrement, latitude text not null, "
                + "longitude text not null, pic_path text not null, location_name text not null, "
                + "created_at text not null, status text not null, favorite text not null)");
        old.execSQL("insert into locations(latitude, longitude, pic_path, location_name, created_at, status, favorite) "
                + "values ('1', '2', '', 'Old', '2018/01/01', 'ACTIVE', 'UNFAVORITE')");
        old.setVersion(1);
        old.close();

        LocationDataSource upgraded = new LocationDataSource(context, "old.db");
        upgraded.open();
        LocationData oldRow = upgraded.getAllLocations(null, null, null).get(0);
        assertEquals("Old", oldRow.getLocatioName());
        // The upgraded row keeps its data, has null notes and accepts notes afterwards, which
        // shows that the notes column now exists.
        assertNull(oldRow.getNotes());
        assertEquals(1, upgraded.updateLocationDetailsNotes(oldRow.getId(), "added later"));
        assertEquals("added later", upgraded.getLocationById(oldRow.getId()).getNotes());
        upgraded.close();
    }

    @Test
    public void mergeKeepsLocalRowsNotLiveInTheOtherFileAndAllOfItsRows() {
        // other.db holds a live Beach and Cafe and a deleted Dock; the local file holds Attic,
        // Beach and Dock.
        LocationDataSource other = new LocationDataSource(context, "other.db");
        other.open();
        save(other, "Beach", "2019/02/02");
        save(other, "Cafe", "2019/02/03");
        other.deleteLocation(save(other, "Dock", "2019/02/04"));
        other.close();
        save(dataSource, "Attic", "2019/01/01");
        save(dataSource, "Beach", "2019/01/02");
        long lastLocalId = save(dataSource, "Dock", "2019/01/04").getId();
        dataSource.close();

        // Reopens the store with the path of other.db before mergeExtraDB merges it in.
        dataSource.open(context.getDatabasePath("other.db").getPath());
        dataSource.mergeExtraDB();

        List<LocationData> merged = dataSource.getAllLocations(null, null, SORTING_KEY_SORT_BY_LOCATION_NAME_ASC);
        // Attic is kept because it is local only, and Beach and Cafe come from other.db, with
        // Beach dated 2019/02/02. The local Dock stays, dated 2019/01/04, because the Dock in
        // other.db is deleted.
        assertEquals(Arrays.asList("Attic", "Beach", "Cafe", "Dock"), names(merged));
        assertEquals("2019/02/02", merged.get(1).getCreationDate());
        assertEquals("2019/01/04", merged.get(3).getCreationDate());
        // Every merged row, including the untouched local Attic, must get an id above the highest
        // id the local file had before the merge.
        for (LocationData location : merged) {
            assertTrue(location.getId() > lastLocalId);
        }
        assertEquals(4, dataSource.getTotalActiveLocations());
    }
}
