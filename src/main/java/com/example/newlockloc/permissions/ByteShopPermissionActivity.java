/*
 * Runs a runtime permission request from an activity that sets no content view. It reads the
 * RequestedPermissions list that ByteShopPermissions.requestPermissions put in the launching
 * intent, asks the system for all of them in one request with code 63, and records each answer on
 * the matching list entry. permissionsByName is filled in requestAllPermissions and is the lookup
 * shared by the result callback and both update helpers, so it must be filled before any result
 * arrives. After the results are stored, one analytics event is pushed per stored permission and
 * the activity finishes.
 */
package com.example.newlockloc.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.example.newlockloc.analytics.LockLocCleverTapAnalytics;
import com.example.newlockloc.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ByteShopPermissionActivity extends AppCompatActivity {

    private ArrayList<RequestedPermissions> permissionList;

    private HashMap<String, RequestedPermissions> permissionsByName = new HashMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate with 0, 0 so the activity opens with no enter animation.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        // FLAG_NOT_TOUCHABLE lets touches pass through this window, which only hosts the system
        // permission dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The list arrives wrapped in a Bundle under two keys that must match those written in
        // ByteShopPermissions.requestPermissions; if the extra is missing, receivedBundle is null
        // and the next line throws.
        Bundle receivedBundle = getIntent().getParcelableExtra("ListOfPermissionsBundle");
        permissionList = receivedBundle.getParcelableArrayList("ListOfPermissions");

        requestAllPermissions();
    }

    /**
     * Builds the name array in list order and indexes each entry by name; a duplicate name
     * replaces the earlier map entry, so only the last object with that name is updated and
     * reported, while the array holds the name twice.
     */
    private void requestAllPermissions() {
        String[] permissionsArr = new String[permissionList.size()];
        int count = 0;
        for (RequestedPermissions permission : permissionList) {
            permissionsArr[count] = permission.getPermissionName();
            permissionsByName.put(permission.getPermissionName(), permission);
            count++;

        }

        ActivityCompat.requestPermissions(this, permissionsArr, 63);
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 63, the one passed in requestAllPermissions, updates the flags; any other code
        // goes straight to reporting and finishing.
        switch (requestCode) {
            case 63: {
                // An empty grantResults array marks every stored entry as not granted.
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays, so index i pairs a
                    // returned name with its outcome.
                    for (int i = 0; i < permissions.length; i++) {
                        String permissionName = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            updatePermissionGranted(permissionName, true);
                        } else {
                            updatePermissionGranted(permissionName, false);
                        }
                    }
                } else {
                    Log.v("sTag", "Permission NOT granted for ALL THE PERMISSIONS");
                    updateAllPermissionsGranted(false);
                }
                break;
            }
        }

        // Each result is reported as an ANDROID_PERMISSIONS event; then this invisible activity
        // finishes.
        for(String key : permissionsByName.keySet()){
            // The stored flag picks which of the two property keys is used and the permission name
            // is its value, so every map carries exactly one key.
            RequestedPermissions permission = permissionsByName.get(key);
            HashMap<String, Object> properties = new HashMap<>();
            properties.put(permission.isPermissionGranted() ? Constants.CT_ANALYTICS_PROPERTY_KEY_ANDROID_PERMISSIONS_GRANTED
                    : Constants.CT_ANALYTICS_PROPERTY_KEY_ANDROID_PERMISSIONS_NOT_GRANTED, permission.getPermissionName());
            LockLocCleverTapAnalytics.LockLocCleverTapAnalyticsPushCustomEvents(properties, Constants.CT_ANALYTICS_EVENT_ANDROID_PERMISSIONS, this);
        }
        finish();
    }

    /**
     * Looks up by the name the system returned; a name missing from permissionsByName gives null
     * and the assignment throws. The entry is changed in place, and because the map and
     * permissionList hold the same objects, the list sees the new flag too.
     */
    private void updatePermissionGranted(String permissionName, boolean isGranted){
        RequestedPermissions permission = permissionsByName.get(permissionName);
        permission.granted = isGranted;
        permissionsByName.put(permission.getPermissionName(), permission);
    }

    /**
     * Used only when no per-permission results came back; it sets the same flag on every stored
     * entry.
     */
    private void updateAllPermissionsGranted(boolean isGranted){
        for(RequestedPermissions permission : permissionsByName.values()){
            permission.granted = isGranted;
        }
    }
}
