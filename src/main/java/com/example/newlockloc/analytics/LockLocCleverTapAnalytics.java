package com.example.newlockloc.analytics;

import android.content.Context;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.HashMap;

/**
 * An utility class to log analytics events to CleverTap
 * This class includes helper methods to push user profiles and custom events
 */

public class LockLocCleverTapAnalytics {
    /**
     * Log user profile data
     * @param profileData The user profile data to log
     * @param context The context for this analytics
     */
    
    public static void LockLocCleverTapAnalyticsPushProfile(HashMap<String, Object> profileData, Context context) {
        CleverTapAPI cleverTapAPI = getCleverTapAnalyticsInstance(context);
        if (cleverTapAPI != null) {
            // Nothing is pushed or reported when no instance could be obtained.
            cleverTapAPI.profile.push(profileData);
        }
    }
    /**
     * Log events
     * @param eventName The name of the event to log
     * @param context The context for this analytics
     */
    
    public static void LockLocCleverTapAnalyticsPushCustomEvents(HashMap<String, Object> profileData,String eventName, Context context) {
        CleverTapAPI cleverTapAPI = getCleverTapAnalyticsInstance(context);
        if (cleverTapAPI != null) {
            // The map is sent as this event's properties, not as profile data.
            cleverTapAPI.event.push(eventName,profileData);
        }
    }
    /**
     * Returns null when CleverTap metadata or the required permissions are missing. Both push
     * methods then skip the call, so the data is dropped with only a log line.
     */
    public static CleverTapAPI getCleverTapAnalyticsInstance(Context context) {
        CleverTapAPI cleverTapInstance = null;
        try {
            cleverTapInstance = CleverTapAPI.getInstance(context);
        }
        catch (CleverTapMetaDataNotFoundException pE) {
            pE.printStackTrace();
            Log.v("sTag", pE.getMessage().toString());
        } catch (CleverTapPermissionsNotSatisfied pE) {
            Log.v("sTag", pE.getMessage().toString());
        }
        return cleverTapInstance;
    }
}
