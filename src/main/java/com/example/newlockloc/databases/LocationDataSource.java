/*
 * Wraps one SQLite table of saved locations: callers build it with a Context (and optionally a
 * database name), call open() to get a writable handle, then use the query and update methods, and
 * finally close(). Every read goes through cursorToLocation, which maps column positions 0 to 8 to
 * LocationData fields in the order of the columns array. Removal is soft: rows are flagged with
 * status 'DELETE' while the list queries return only 'ACTIVE' rows, so undoDeleteLocation can
 * bring them back. mergeExtraDB also needs open(dbPath), so that a second database is attached
 * under the schema name db1.
 */
package com.example.newlockloc.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.newlockloc.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationDataSource implements Constants {
    // Database fields
    private SQLiteDatabase database;
    /**
     * Set by the constructors; open() takes the database handle from it and close() releases it.
     * The database field stays null until open() has run.
     */
    private MySQLiteHelper helper;
    /**
     * Projection used by the queries; cursorToLocation reads indexes 0 to 8 in exactly this order,
     * so reordering it or inserting a column in the middle breaks the mapping.
     */
    private String[] columns = {MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_LAT,
            MySQLiteHelper.COLUMN_LON,
            MySQLiteHelper.COLUMN_PIC_PATH,
            MySQLiteHelper.COLUMN_LOC_NAME,
            MySQLiteHelper.COLUMN_CREATION_DATE,
            MySQLiteHelper.COLUMN_STATUS,
            MySQLiteHelper.COLUMN_FAV,
            MySQLiteHelper.COLUMN_NOTES
    };

    public LocationDataSource(Context context) {
        helper = new MySQLiteHelper(context);
    }

    /**
     * dbPath is handed to the helper as the database name in place of the default picloc.db.
     */
    public LocationDataSource(Context context, String dbPath) {
        helper = new MySQLiteHelper(context, dbPath);
    }

    public void close() {
        helper.close();
    }

    /**
     * Reads the keys LAT, LON, PIC_PATH, LOCATION_NAME, CREATION_DATE, STATUS, FAV and NOTES. A
     * missing key stores null, which the NOT NULL columns of a newly created table reject, so
     * insert returns -1.
     */
    public LocationData createLocation(HashMap<String, String> maps) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_LAT,
                maps.get("LAT"));
        values.put(MySQLiteHelper.COLUMN_LON,
                maps.get("LON"));
        values.put(MySQLiteHelper.COLUMN_PIC_PATH,
                maps.get("PIC_PATH"));
        values.put(MySQLiteHelper.COLUMN_LOC_NAME,
                maps.get("LOCATION_NAME"));
        values.put(MySQLiteHelper.COLUMN_CREATION_DATE, maps.get("CREATION_DATE"));
        values.put(MySQLiteHelper.COLUMN_STATUS, maps.get("STATUS"));
        values.put(MySQLiteHelper.COLUMN_FAV, maps.get("FAV"));
        values.put(MySQLiteHelper.COLUMN_NOTES, maps.get("NOTES"));
        // insert returns the row id given by the autoincrement key. The row is then read back by
        // that id, so the returned object carries its id; if insertId is -1 the lookup matches no
        // row.
        long insertId = database.insert(MySQLiteHelper.TABLE_LOCATIONS, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_LOCATIONS,
                columns,
                MySQLiteHelper.COLUMN_ID + " = "
                        + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        LocationData newLoc = cursorToLocation(cursor);
        cursor.close();
        return newLoc;
    }

    /**
     * Soft delete: the row stays in the table with status 'DELETE', which hides it from every
     * 'ACTIVE' query and from getTotalActiveLocations until undoDeleteLocation resets it.
     */
    public void deleteLocation(LocationData loc) {
        long id = loc.getId();
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_STATUS, "DELETE");
        database.update(MySQLiteHelper.TABLE_LOCATIONS, values, MySQLiteHelper.COLUMN_ID +
                " = " + id, null);
    }

    /**
     * Same sort mapping as getAllLocations, but it keeps only rows that are ACTIVE and marked
     * 'FAVORITE'. groupBy and having go straight into the query and may be null.
     */
    public List<LocationData> getAllFavLocations(String groupBy, String having, String sort_by) {
        // This stays the order when sort_by is null or matches none of the four keys. Matching
        // ignores case, so 'SORT_BY_LOCATION_NAME_ASC' gives 'location_name ASC'; created_at is
        // text, so dates sort as strings.
        String sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " DESC";
        if (sort_by != null) {
            if (sort_by.equalsIgnoreCase("sort_by_date_added_asc")) {
                sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " ASC";
            } else if (sort_by.equalsIgnoreCase("sort_by_date_added_desc")) {
                sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " DESC";
            } else if (sort_by.equalsIgnoreCase("sort_by_location_name_asc")) {
                sortOrder = MySQLiteHelper.COLUMN_LOC_NAME + " ASC";
            } else if (sort_by.equalsIgnoreCase("sort_by_location_name_desc")) {
                sortOrder = MySQLiteHelper.COLUMN_LOC_NAME + " DESC";
            }
        }

        List<LocationData> locations = new ArrayList<LocationData>();
        Cursor cursor = database.query(MySQLiteHelper.TABLE_LOCATIONS,
                columns, MySQLiteHelper.COLUMN_STATUS + " = 'ACTIVE' AND " +
                        MySQLiteHelper.COLUMN_FAV + " = 'FAVORITE'", null, groupBy, having, sortOrder);

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop runs
        // zero times and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocationData loc = cursorToLocation(cursor);
            locations.add(loc);
            cursor.moveToNext();
        }
        cursor.close();
        return locations;
    }

    /**
     * Lists every row with status ACTIVE. sort_by picks one of four orders and defaults to newest
     * created_at first.
     */
    public List<LocationData> getAllLocations(String groupBy, String having, String sort_by) {
        String sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " DESC";
        if (sort_by != null) {
            if (sort_by.equalsIgnoreCase("sort_by_date_added_asc")) {
                sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " ASC";
            } else if (sort_by.equalsIgnoreCase("sort_by_date_added_desc")) {
                sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " DESC";
            } else if (sort_by.equalsIgnoreCase("sort_by_location_name_asc")) {
                sortOrder = MySQLiteHelper.COLUMN_LOC_NAME + " ASC";
            } else if (sort_by.equalsIgnoreCase("sort_by_location_name_desc")) {
                sortOrder = MySQLiteHelper.COLUMN_LOC_NAME + " DESC";
            }
        }
        List<LocationData> locations = new ArrayList<LocationData>();
        Cursor cursor = database.query(MySQLiteHelper.TABLE_LOCATIONS,
                columns, MySQLiteHelper.COLUMN_STATUS + " = 'ACTIVE'", null, groupBy, having, sortOrder);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocationData loc = cursorToLocation(cursor);
            locations.add(loc);
            cursor.moveToNext();
        }
        cursor.close();
        return locations;
    }

    /**
     * Prefix search on the name: locNameTrim 'Ho' is bound as 'Ho%' and matches 'Home' and
     * 'Hotel'. SQLite's LIKE ignores ASCII case by default, and a '%' or '_' inside locNameTrim
     * also acts as a wildcard.
     */
    public List<LocationData> getFilteredLocations(String locNameTrim, String groupBy, String having, String sort_by) {
        String sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " DESC";
        if (sort_by != null) {
            if (sort_by.equalsIgnoreCase("sort_by_date_added_asc")) {
                sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " ASC";
            } else if (sort_by.equalsIgnoreCase("sort_by_date_added_desc")) {
                sortOrder = MySQLiteHelper.COLUMN_CREATION_DATE + " DESC";
            } else if (sort_by.equalsIgnoreCase("sort_by_location_name_asc")) {
                sortOrder = MySQLiteHelper.COLUMN_LOC_NAME + " ASC";
            } else if (sort_by.equalsIgnoreCase("sort_by_location_name_desc")) {
                sortOrder = MySQLiteHelper.COLUMN_LOC_NAME + " DESC";
            }
        }
        List<LocationData> locations = new ArrayList<LocationData>();
        Cursor cursor = database.query(MySQLiteHelper.TABLE_LOCATIONS,
                columns, MySQLiteHelper.COLUMN_STATUS + " = 'ACTIVE' AND " +
                        MySQLiteHelper.COLUMN_LOC_NAME + " LIKE ?", new String[]{locNameTrim + "%"}, groupBy, having, sortOrder);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocationData loc = cursorToLocation(cursor);
            locations.add(loc);
            cursor.moveToNext();
        }
        cursor.close();
        return locations;
    }

    /**
     * Must run before any other method here, since they all use the database field.
     */
    public void open() {
        database = helper.getWritableDatabase();
    }

    /**
     * Opens the app database, then attaches the file at dbPath under the schema name db1, which
     * mergeExtraDB reads from.
     */
    public void open(String dbPath) {
        database = helper.getWritableDatabase();
        database.execSQL("ATTACH DATABASE '" + dbPath + "' AS db1");
    }

    /**
     * The WHERE clause needs both the id and the name held in loc to match. If the stored name has
     * changed since loc was read, no row is updated. getAllFavLocations lists rows whose value
     * here is 'FAVORITE'.
     */
    public void setFavoriteLocation(LocationData loc, String favStatus) {
        long id = loc.getId();
        String locName = loc.getLocatioName();
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_FAV, favStatus);
        database.update(MySQLiteHelper.TABLE_LOCATIONS,
                values, MySQLiteHelper.COLUMN_ID +
                        " = ? AND " + MySQLiteHelper.COLUMN_LOC_NAME + " = ?", new String[]{"" + id, locName});
    }

    /**
     * Sets status back to 'ACTIVE', so a soft-deleted row shows up in the list queries again.
     */
    public void undoDeleteLocation(LocationData loc) {
        long id = loc.getId();
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_STATUS, "ACTIVE");
        database.update(MySQLiteHelper.TABLE_LOCATIONS, values, MySQLiteHelper.COLUMN_ID +
                " = " + id, null);
    }

    public void updateLocationName(LocationData loc, String locName) {
        long id = loc.getId();
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_LOC_NAME, locName);
        database.update(MySQLiteHelper.TABLE_LOCATIONS, values, MySQLiteHelper.COLUMN_ID +
                " = " + id, null);
    }

    /**
     * Overwrites latitude, longitude and name from the LAT, LON and LOCATION_NAME keys. The status
     * is not checked, so deleted rows are updated too. Returns the number of rows changed: 1, or 0
     * when no row has this id.
     */
    public int updateLocationDetails(long id, Map<String, String> detailsMap) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_LAT, detailsMap.get("LAT"));
        values.put(MySQLiteHelper.COLUMN_LON, detailsMap.get("LON"));
        values.put(MySQLiteHelper.COLUMN_LOC_NAME, detailsMap.get("LOCATION_NAME"));
        return database.update(MySQLiteHelper.TABLE_LOCATIONS, values, MySQLiteHelper.COLUMN_ID +
                " = " + id, null);
    }

    /**
     * Replaces only the notes column. Returns 1 if the id exists, otherwise 0.
     */
    public int updateLocationDetailsNotes(long id, String notes) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_NOTES, notes);
        return database.update(MySQLiteHelper.TABLE_LOCATIONS, values, MySQLiteHelper.COLUMN_ID +
                " = " + id, null);
    }

    /**
     * Returns null when no row has this id or that row is not ACTIVE. _id is the primary key, so
     * the loop sees at most one row.
     */
    public LocationData getLocationById(long id) {
        LocationData loc = null;
        Cursor cursor = database.query(MySQLiteHelper.TABLE_LOCATIONS,
                columns, MySQLiteHelper.COLUMN_STATUS + " = 'ACTIVE' AND " + MySQLiteHelper.COLUMN_ID +
                        " = " + id, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            loc = cursorToLocation(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return loc;
    }

    /**
     * Counts rows whose status is anything other than 'DELETE'. Unlike the list queries, it also
     * counts rows with a status other than 'ACTIVE'.
     */
    public int getTotalActiveLocations() {
        Cursor cursor = database.rawQuery("select count(*) from " +
                        MySQLiteHelper.TABLE_LOCATIONS + " where " + MySQLiteHelper.COLUMN_STATUS + " != 'DELETE'",
                null);
        int count = 0;
        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Copies every field of loc except its id, so the row gets a new autoincrement id. Returns
     * that id, or -1 if the insert fails; mergeExtraDB relies on this to refill the table.
     */
    public long insertIntoLocations(LocationData loc) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_LAT,
                loc.getLatitude());
        values.put(MySQLiteHelper.COLUMN_LON,
                loc.getLongitude());
        values.put(MySQLiteHelper.COLUMN_PIC_PATH,
                loc.getPicPath());
        values.put(MySQLiteHelper.COLUMN_LOC_NAME,
                loc.getLocatioName());
        values.put(MySQLiteHelper.COLUMN_CREATION_DATE, loc.getCreationDate());
        values.put(MySQLiteHelper.COLUMN_STATUS, loc.getStatus());
        values.put(MySQLiteHelper.COLUMN_FAV, loc.getFavStatus());
        values.put(MySQLiteHelper.COLUMN_NOTES, loc.getNotes());
        long insertId = database.insert(MySQLiteHelper.TABLE_LOCATIONS, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_LOCATIONS,
                columns,
                MySQLiteHelper.COLUMN_ID + " = "
                        + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        cursor.close();
        return insertId;
    }

    /**
     * Requires open(dbPath). It collects the local rows whose name is not among db1's non-deleted
     * names, plus every db1 row. It then empties the local table and reinserts them. Example:
     * local 'Home' and 'Park' with db1 'Home' (ACTIVE) and 'Gym' leaves local 'Park' plus db1's
     * 'Home' and 'Gym'. UNION also drops rows that are identical in every column.
     */
    public void mergeExtraDB() {
        List<LocationData> locations = new ArrayList<LocationData>();
        Cursor cursor = database.rawQuery("select * from " +
                MySQLiteHelper.TABLE_LOCATIONS + " where " + MySQLiteHelper.TABLE_LOCATIONS + "." +
                MySQLiteHelper.COLUMN_LOC_NAME + " not in (select db1." + MySQLiteHelper.TABLE_LOCATIONS + "." +
                MySQLiteHelper.COLUMN_LOC_NAME + " from db1." + MySQLiteHelper.TABLE_LOCATIONS + " where db1." +
                MySQLiteHelper.TABLE_LOCATIONS + "." + MySQLiteHelper.COLUMN_STATUS + " != 'DELETE'" + ") " +
                "union select * from db1." + MySQLiteHelper.TABLE_LOCATIONS, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocationData loc = cursorToLocation(cursor);
            locations.add(loc);
            cursor.moveToNext();
        }
        cursor.close();
        // rawQuery only prepares this statement; the moveToFirst below is what runs the delete,
        // which removes every local row, soft-deleted ones included.
        cursor = database.rawQuery("delete from " +
                MySQLiteHelper.TABLE_LOCATIONS, null);
        cursor.moveToFirst();
        cursor.close();
        // insertIntoLocations leaves out _id, so every merged row, including those from db1, gets
        // a new id.
        for (int i = 0; i < locations.size(); i++) {
            insertIntoLocations(locations.get(i));
        }
    }

    /**
     * Reads by position. mergeExtraDB's select * yields the same order because the table is
     * created, or upgraded, with notes as its last column.
     */
    private LocationData cursorToLocation(Cursor cursor) {
        LocationData loc = new LocationData();
        loc.setId(cursor.getLong(0));
        loc.setLatitude(cursor.getString(1));
        loc.setLongitude(cursor.getString(2));
        loc.setPicPath(cursor.getString(3));
        loc.setLocationName(cursor.getString(4));
        loc.setCreationDate(cursor.getString(5));
        loc.setStatus(cursor.getString(6));
        loc.setFavStatus(cursor.getString(7));
        loc.setNotes(cursor.getString(8));
        return loc;
    }
}
