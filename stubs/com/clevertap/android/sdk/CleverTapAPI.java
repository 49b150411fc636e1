/*
 * Stand-in for CleverTap's SDK, which no registry serves: it records each push as a log line and
 * sends nothing.
 */

package com.clevertap.android.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {

    public final Profile profile;
    public final Event event;

    private CleverTapAPI(String accountId) {
        profile = new Profile(accountId);
        event = new Event(accountId);
    }

    /**
     * Needs the CLEVERTAP_ACCOUNT_ID and CLEVERTAP_TOKEN meta-data in the app's manifest, and the
     * INTERNET and ACCESS_NETWORK_STATE permissions, which the app has when its manifest asks for
     * them (both are granted at install).
     */
    public static CleverTapAPI getInstance(Context context) throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new CleverTapMetaDataNotFoundException("No package info for " + context.getPackageName());
        }
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData == null || metaData.getString("CLEVERTAP_ACCOUNT_ID") == null || metaData.getString("CLEVERTAP_TOKEN") == null) {
            throw new CleverTapMetaDataNotFoundException("CLEVERTAP_ACCOUNT_ID or CLEVERTAP_TOKEN meta-data missing from the manifest");
        }
        List<String> permissions = packageInfo.requestedPermissions == null ? new ArrayList<String>() : Arrays.asList(packageInfo.requestedPermissions);
        for (String permission : new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}) {
            if (!permissions.contains(permission)) {
                throw new CleverTapPermissionsNotSatisfied("Permission not granted: " + permission);
            }
        }
        // Builds a new object on every call, whereas the CleverTap SDK keeps one shared instance
        // and returns it each time.
        return new CleverTapAPI(metaData.getString("CLEVERTAP_ACCOUNT_ID"));
    }

    public static class Profile {
        private final String accountId;

        Profile(String accountId) {
            this.accountId = accountId;
        }

        public void push(Map<String, Object> profile) {
            Log.i("CleverTap", "account " + accountId + " profile " + profile);
        }
    }

    public static class Event {
        private final String accountId;

        Event(String accountId) {
            this.accountId = accountId;
        }

        public void push(String eventName, Map<String, Object> properties) {
            Log.i("CleverTap", "account " + accountId + " event " + eventName + " " + properties);
        }
    }
}
