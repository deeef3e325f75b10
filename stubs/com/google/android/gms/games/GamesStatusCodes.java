/*
 * Stand-in for Google Play games services' status codes (com.google.android.gms.games.GamesStatusCodes).
 * It is not the real Google Play services library: only the success code the caller compares with.
 */
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;

    private GamesStatusCodes() {
    }
}
