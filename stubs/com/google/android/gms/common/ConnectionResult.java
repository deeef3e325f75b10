/*
 * Stand-in for Google Play services' connection result (com.google.android.gms.common.ConnectionResult).
 * It is not the real Google Play services library: it only carries an error code and never offers a
 * resolution.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
