/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api();
    public static final Scope SCOPE_APPFOLDER = new Scope();
    public static final DriveApi DriveApi = new DriveApi();
}
