package com.clevertap.android.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.Map;

/**
 * Stand-in for CleverTap's SDK, which no registry serves: it records each push as a log line and
 * sends nothing.
 */
public class CleverTapAPI {

    public final Profile profile;
    public final Event event;

    private CleverTapAPI(String accountId) {
        profile = new Profile(accountId);
        event = new Event(accountId);
    }

    /**
     * Needs the CLEVERTAP_ACCOUNT_ID and CLEVERTAP_TOKEN meta-data in the app's manifest, and the
     * INTERNET and ACCESS_NETWORK_STATE permissions.
     */
    public static CleverTapAPI getInstance(Context context) throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        if (metaData == null || metaData.getString("CLEVERTAP_ACCOUNT_ID") == null || metaData.getString("CLEVERTAP_TOKEN") == null) {
            throw new CleverTapMetaDataNotFoundException("CLEVERTAP_ACCOUNT_ID or CLEVERTAP_TOKEN meta-data missing from the manifest");
        }
        for (String permission : new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new CleverTapPermissionsNotSatisfied("Permission not granted: " + permission);
            }
        }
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
