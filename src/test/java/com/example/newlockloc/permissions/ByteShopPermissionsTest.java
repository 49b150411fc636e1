/*
 * Checks ByteShopPermissions and ByteShopPermissionActivity together. A request must start the
 * activity only while some permission is missing. The activity must ask for all the permissions
 * with request code 63. Each answer must be reported as an ANDROID_PERMISSIONS event, read back
 * from "CleverTap" log lines, before the activity finishes.
 */
package com.example.newlockloc.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ByteShopPermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Requests camera and then location from a bare activity, and returns the next intent that
     * activity started, or null when nothing was started.
     */
    private Intent request() {
        ArrayList<RequestedPermissions> permissions = new ArrayList<>();
        permissions.add(new RequestedPermissions(CAMERA));
        permissions.add(new RequestedPermissions(LOCATION));
        new ByteShopPermissions.ByteShopPermissionsBuilder(permissions, activity).build().requestPermissions(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Cuts each "CleverTap" message down to the part from "event " onward, dropping whatever
     * prefix comes before it.
     */
    private static List<String> reported() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CleverTap")) {
            events.add(item.msg.substring(item.msg.indexOf("event ")));
        }
        return events;
    }

    @Test
    public void requestStartsThePermissionActivityWhileOneIsNotGranted() {
        // With camera granted and location not, the activity must still start and carry both
        // permissions, in request order, in a Bundle under "ListOfPermissionsBundle".
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);

        Intent started = request();

        assertEquals(ByteShopPermissionActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<RequestedPermissions> sent = started.<android.os.Bundle>getParcelableExtra("ListOfPermissionsBundle")
                .getParcelableArrayList("ListOfPermissions");
        assertEquals(CAMERA, sent.get(0).getPermissionName());
        assertEquals(LOCATION, sent.get(1).getPermissionName());
    }

    @Test
    public void nothingStartsWhenEveryPermissionIsGranted() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, LOCATION);

        // With both permissions granted, no activity starts, so request returns null.
        assertNull(request());
    }

    @Test
    public void activityAsksForAllAndReportsEachResultThenFinishes() {
        ByteShopPermissionActivity permissionActivity = Robolectric.buildActivity(ByteShopPermissionActivity.class, request()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissionActivity).getLastRequestedPermission();
        // During setup the activity must ask for both permissions, in order, with request code 63.
        assertEquals(63, asked.requestCode);
        assertArrayEquals(new String[]{CAMERA, LOCATION}, asked.requestedPermissions);

        // Feeds back camera denied and location granted under the same code. Each permission must
        // give one event keyed by its outcome, in any order, and the activity must finish.
        permissionActivity.onRequestPermissionsResult(63, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        List<String> events = reported();
        assertEquals(2, events.size());
        assertTrue(events.containsAll(Arrays.asList("event ANDROID_PERMISSIONS {ANDROID_PERMISSIONS_NOT_GRANTED=" + CAMERA + "}",
                "event ANDROID_PERMISSIONS {ANDROID_PERMISSIONS_GRANTED=" + LOCATION + "}")));
        assertTrue(permissionActivity.isFinishing());
    }

    @Test
    public void anEmptyResultMarksAllAsNotGranted() {
        ByteShopPermissionActivity permissionActivity = Robolectric.buildActivity(ByteShopPermissionActivity.class, request()).setup().get();

        // Empty arrays carry no per-permission result, so every requested permission must then be
        // reported as not granted.
        permissionActivity.onRequestPermissionsResult(63, new String[0], new int[0]);

        assertTrue(reported().containsAll(Arrays.asList("event ANDROID_PERMISSIONS {ANDROID_PERMISSIONS_NOT_GRANTED=" + CAMERA + "}",
                "event ANDROID_PERMISSIONS {ANDROID_PERMISSIONS_NOT_GRANTED=" + LOCATION + "}")));
    }
}
