/*
 * Shared constants gathered in an interface, so every field is implicitly public, static and final
 * and is read as Constants.NAME. They fall into groups: intent action keys, navigation drawer
 * labels, database table and key names, map keys, status values, sorting keys, share and feedback
 * texts, and analytics event and property names, followed by the single int field.
 */
package com.example.newlockloc.utils;

public interface Constants {

    String BASE_URL = "http://app-site.example";
    String ACTION_KEY_SHORTCUT_LOCATION = "ACTION_SHORTCUT_LOCATION";
    String ACTION_KEY_SHARED_LOCATION = "ACTION_SHARED_LOCATION";

    String SHARED_LOCATION = "SHARED_LOCATION";

    String DRAWER_ALL_LOCATIONS = "All locations";
    String DRAWER_FAV_LOCATIONS = "Favourite locations";
    String DRAWER_SHARE_APP = "Share App";
    String DRAWER_RATE_APP = "Rate App";
    String DRAWER_CONTACT_US = "Contact Us";
    String DRAWER_HELP = "Help";

    String DEV_EMAIL = "developer@mail.example";

    /**
     * The DB_KEY_* values sit beside DB_TABLE_LOCATIONS; the HASH_KEY_* below form a parallel set
     * of upper-case keys, one for each DB_KEY plus _ID, which has no DB_KEY counterpart.
     */
    String DB_TABLE_LOCATIONS = "locations";
    String DB_KEY_PIC_PATH = "pic_path";
    String DB_KEY_LONGITUDE = "longitude";
    String DB_KEY_LATITUDE = "latitude";
    String DB_KEY_LOCATION_NAME = "location_name";
    String DB_KEY_CREATION_DATE = "created_at";
    String DB_KEY_STATUS = "status";
    String DB_KEY_NOTES = "notes";
    String DB_KEY_FAV = "favorite";

    String HASH_KEY_ID = "_ID";
    String HASH_KEY_PIC_PATH = "PIC_PATH";
    String HASH_KEY_LONGITUDE = "LON";
    String HASH_KEY_LATITUDE = "LAT";
    String HASH_KEY_LOCATION_NAME = "LOCATION_NAME";
    String HASH_KEY_CREATION_DATE = "CREATION_DATE";
    String HASH_KEY_STATUS = "STATUS";
    String HASH_KEY_NOTES = "NOTES";
    String HASH_KEY_FAV = "FAV";

    /**
     * Plain values rather than keys; comparisons with String.equals must match them letter for
     * letter, case included.
     */
    String STATUS_ACTIVE = "ACTIVE";
    String FAVORITE = "FAVORITE";
    String UNFAVORITE = "UNFAVORITE";
    String STATUS_DELETE = "DELETE";

    /**
     * Each sorting key pairs a field, location name or date added, with a direction, asc or desc.
     */
    String SORTING_KEY_SORT_BY_LOCATION_NAME_ASC = "sort_by_location_name_asc";
    String SORTING_KEY_SORT_BY_LOCATION_NAME_DESC = "sort_by_location_name_desc";
    String SORTING_KEY_SORT_BY_DATE_ADDED_ASC = "sort_by_date_added_asc";
    String SORTING_KEY_SORT_BY_DATE_ADDED_DESC = "sort_by_date_added_desc";

    /**
     * SHARE_MSG ends with a space so DOWNLOAD_LINK can be appended directly after it.
     */
    String SHARE_MSG = "Save Location: A new and innovative way to save visited locations. ";
    String DOWNLOAD_LINK = "Download at: http://play.google.com/store/apps/details?id=com.lockloc.mobile";

    String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=com.lockloc.mobile";

    String FEEDBACK_SUB = "SaveLocation: User feedback";

    //General
    String CT_ANALYTICS_EVENT_KEY_COPY_LAT_LONG = "COPY_LAT_LONG";
    /**
     * ByteShopPermissionActivity pushes this event name with one of the two permission property
     * keys below, whose value is the permission name.
     */
    String CT_ANALYTICS_EVENT_ANDROID_PERMISSIONS = "ANDROID_PERMISSIONS";

    String CT_ANALYTICS_PROPERTY_KEY_COPY_LAT_LONG_CLICKED = "COPY_LAT_LONG_CLICKED";
    String CT_ANALYTICS_PROPERTY_KEY_ANDROID_PERMISSIONS_GRANTED = "ANDROID_PERMISSIONS_GRANTED";
    String CT_ANALYTICS_PROPERTY_KEY_ANDROID_PERMISSIONS_NOT_GRANTED = "ANDROID_PERMISSIONS_NOT_GRANTED";

    //Notes
    String CT_ANALYTICS_EVENT_KEY_ADD_EDIT_NOTES            = "ADD_EDIT_NOTES";
    String CT_ANALYTICS_PROPERTY_KEY_ADD_EDIT_NOTES_CLICKED = "ADD_EDIT_NOTES_CLICKED";

    //Sorting
    String CT_ANALYTICS_EVENT_SORT_USED                    = "SORT_USED";
    String CT_ANALYTICS_PROPERTY_KEY_SORT_DIALOG_OPEN          = "SORT_DIALOG_OPEN";
    String CT_ANALYTICS_PROPERTY_KEY_SORT_DIALOG_RESET_PRESSED = "SORT_DIALOG_RESET_PRESSED";
    String CT_ANALYTICS_PROPERTY_KEY_SORT_DIALOG_SORTING_APPLIED = "SORT_DIALOG_SORTING_APPLIED";
    String CT_ANALYTICS_PROPERTY_KEY_SORT_DIALOG_SORT_ORDER    = "SORT_DIALOG_SORT_ORDER" ;

    //Create Shortcut
    String CT_ANALYTICS_EVENT_CREATE_SHORTCUT = "CREATE_SHORTCUT";
    String CT_ANALYTICS_PROPERTY_KEY_CREATE_SHORTCUT_CLICKED = "CREATE_SHORTCUT_CLICKED";



    int CAMERA_RESULT = 786;



}
