/*
 * Stand-in for Google Play games services' request listener
 * (com.google.android.gms.games.request.OnRequestReceivedListener). It is not the real Google Play
 * services library: there is no server, so nothing in the stand-in ever calls this.
 */
package com.google.android.gms.games.request;

public interface OnRequestReceivedListener {

    void onRequestReceived(GameRequest request);

    void onRequestRemoved(String requestId);
}
