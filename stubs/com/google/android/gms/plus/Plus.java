/*
 * Stand-in for Google+ API entry points in Google Play services (com.google.android.gms.plus.Plus). It
 * is not the real Google Play services library: it only supplies the API token and login scope that
 * the caller adds to its GoogleApiClient.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {

    public static final Api API = new Api("Plus.API");

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private Plus() {
    }
}
