/*
 * Stand-in for Google Play services' call status (com.google.android.gms.common.api.Status). It is not
 * the real Google Play services library: it is a bare status code, where 0 means success.
 */
package com.google.android.gms.common.api;

public class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
