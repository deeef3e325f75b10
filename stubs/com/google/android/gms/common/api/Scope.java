/*
 * Stand-in for Google Play services' OAuth scope (com.google.android.gms.common.api.Scope). It is not
 * the real Google Play services library: it only holds the scope string passed to
 * GoogleApiClient.Builder.addScope; nothing is ever authorised.
 */
package com.google.android.gms.common.api;

public class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
