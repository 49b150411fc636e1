/*
 * Lets a caller describe a set of RequestedPermissions through ByteShopPermissionsBuilder and then
 * launch ByteShopPermissionActivity to request them. build hands the builder's list and activity
 * references to a new instance through the private constructor. requestPermissions checks each
 * permission with ContextCompat and, on the first one not held, starts the activity with the whole
 * list; if all are held, nothing is launched.
 */
package com.example.newlockloc.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class ByteShopPermissions {
    /**
     * Both fields are set only from ByteShopPermissionsBuilder through the private constructor.
     */
    ArrayList<RequestedPermissions> permissions;
    Activity activity;

    private ByteShopPermissions(ByteShopPermissionsBuilder byteShopPermissionsBuilder) {
        permissions = byteShopPermissionsBuilder.permissions;
        activity = byteShopPermissionsBuilder.activity;
    }

    /**
     * The activity starts while any permission of the list is not granted.
     */
    public void requestPermissions(Context context) {
        // The first missing permission ends the loop; the whole list is sent, including entries
        // already granted, so the activity reports on every entry.
        for (RequestedPermissions permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                Intent permIntent = new Intent(context, ByteShopPermissionActivity.class);
                Bundle bundleToSend = new Bundle();
                // ListOfPermissions and ListOfPermissionsBundle are the keys
                // ByteShopPermissionActivity.onCreate reads back; renaming one side breaks the
                // hand-off.
                bundleToSend.putParcelableArrayList("ListOfPermissions", permissions);
                permIntent.putExtra("ListOfPermissionsBundle", bundleToSend);
                ByteShopPermissionActivity.startActivity(context, permIntent);
                return;
            }
        }

    }

    /**
     * Both constructors set the list; the activity comes from the two-argument constructor or from
     * with, and stays null otherwise.
     */
    public static class ByteShopPermissionsBuilder {

        private ArrayList<RequestedPermissions> permissions;
        private Activity activity;

        public ByteShopPermissionsBuilder(ArrayList<RequestedPermissions> permissions, Activity activity) {
            this.permissions = permissions;
            this.activity = activity;
        }

        public ByteShopPermissionsBuilder(ArrayList<RequestedPermissions> permissions) {
            this.permissions = permissions;
        }

        public ByteShopPermissionsBuilder setPermissions(ArrayList<RequestedPermissions> permissions) {
            this.permissions = permissions;
            return this;
        }

        public ByteShopPermissionsBuilder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ByteShopPermissions build() {
            return new ByteShopPermissions(this);
        }
    }
}
