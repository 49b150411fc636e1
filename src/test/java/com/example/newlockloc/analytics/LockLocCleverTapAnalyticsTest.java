/*
 * Checks that LockLocCleverTapAnalytics pushes a profile and a custom event, which appear as log
 * lines under the "CleverTap" tag. It also checks that a missing meta-data key or a missing
 * requested permission stops the push and names the missing item in a log line under "sTag".
 */
package com.example.newlockloc.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockLocCleverTapAnalyticsTest {

    private Application context;
    private final HashMap<String, Object> data = new HashMap<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        data.put("Name", "Ann");
    }

    /**
     * Collects the messages logged under "CleverTap", in logged order, so the tests can check them
     * by substring.
     */
    static List<String> recorded() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CleverTap")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void profileAndEventReachCleverTap() {
        LockLocCleverTapAnalytics.LockLocCleverTapAnalyticsPushProfile(data, context);
        LockLocCleverTapAnalytics.LockLocCleverTapAnalyticsPushCustomEvents(data, "SORT_USED", context);

        // Each push must give one line, with the profile first because it was pushed first; each
        // message is also passed as the failure text, so a failed check shows what was logged.
        assertEquals(2, recorded().size());
        assertTrue(recorded().get(0), recorded().get(0).contains("profile {Name=Ann}"));
        assertTrue(recorded().get(1), recorded().get(1).contains("event SORT_USED {Name=Ann}"));
    }

    @Test
    public void missingMetaDataDropsTheData() {
        // Removes the CLEVERTAP_TOKEN entry from the meta-data Bundle that Robolectric holds for
        // the app's own package.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove("CLEVERTAP_TOKEN");

        LockLocCleverTapAnalytics.LockLocCleverTapAnalyticsPushProfile(data, context);

        assertTrue(recorded().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("sTag").get(0).msg.contains("CLEVERTAP_TOKEN"));
    }

    @Test
    public void missingPermissionDropsTheData() {
        // Leaves INTERNET as the only requested permission, so ACCESS_NETWORK_STATE is the one the
        // push must report as missing.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .requestedPermissions = new String[]{Manifest.permission.INTERNET};

        LockLocCleverTapAnalytics.LockLocCleverTapAnalyticsPushCustomEvents(data, "SORT_USED", context);

        assertTrue(recorded().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("sTag").get(0).msg.contains(Manifest.permission.ACCESS_NETWORK_STATE));
    }
}
