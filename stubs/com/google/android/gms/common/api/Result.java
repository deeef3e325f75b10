/*
 * Stand-in for Google Play services' call result (com.google.android.gms.common.api.Result). It is not
 * the real Google Play services library: every stand-in result only reports a Status.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
