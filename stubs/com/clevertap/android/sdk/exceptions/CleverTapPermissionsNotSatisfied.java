/*
 * Stand-in for CleverTap's SDK, which no registry serves: it records each push as a log line and
 * sends nothing.
 */

package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}
