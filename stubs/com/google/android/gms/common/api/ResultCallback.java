/*
 * Stand-in for Google Play services' result callback (com.google.android.gms.common.api.ResultCallback).
 * It is not the real Google Play services library: PendingResult calls it at once on the caller's thread.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
