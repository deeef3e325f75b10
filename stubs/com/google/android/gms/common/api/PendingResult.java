/*
 * Stand-in for Google Play services' pending result (com.google.android.gms.common.api.PendingResult).
 * It is not the real Google Play services library: the result is already known when this is made, and
 * setResultCallback hands it over at once on the caller's thread.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
