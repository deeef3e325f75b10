/*
 * Stand-in for Google Play services' API token (com.google.android.gms.common.api.Api). It is not the
 * real Google Play services library: it is only a named marker passed to GoogleApiClient.Builder.addApi.
 */
package com.google.android.gms.common.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
