/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.common.api;

public class PendingResult {

    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    /**
     * The call is already done, so the result reaches the callback at once, on this thread.
     */
    public void setResultCallback(ResultCallback callback) {
        callback.onResult(result);
    }
}
