/*
 * Carries one permission name and whether it was granted, and implements Parcelable so a list of
 * them can travel inside an Intent from ByteShopPermissions to ByteShopPermissionActivity.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: the name
 * as a string, then the flag as one byte.
 */
package com.example.newlockloc.permissions;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestedPermissions implements Parcelable {
    public static final Creator<RequestedPermissions> CREATOR = new Creator<RequestedPermissions>() {
        @Override
        public RequestedPermissions createFromParcel(Parcel in) {
            return buildFromParcel(in);
        }

        @Override
        public RequestedPermissions[] newArray(int size) {
            return buildArray(size);
        }

        public RequestedPermissions buildFromParcel(Parcel in) {
            return new RequestedPermissions(in);
        }

        public RequestedPermissions[] buildArray(int size) {
            return new RequestedPermissions[size];
        }
    };

    String permissionName;
    /**
     * Package-private so ByteShopPermissionActivity sets it directly; the public constructor
     * leaves it false.
     */
    boolean granted;

    public RequestedPermissions(String permissionName) {
        this.permissionName = permissionName;
    }


    protected RequestedPermissions(Parcel in) {
        permissionName = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        granted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permissionName);
        dest.writeByte((byte) (granted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPermissionName() {
        return this.permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public boolean isPermissionGranted() {
        return this.granted;
    }

    public void setPermissionGranted(boolean isGranted) {
        this.granted = isGranted;
    }
}
