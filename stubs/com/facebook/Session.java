/*
 * Stand-in for the Facebook SDK's login session (com.facebook.Session). It is not the real Facebook
 * SDK: there is no Facebook server; the platform SDK's Facebook channel opens the active session
 * when it connects and closes it when it is dropped.
 */
package com.facebook;

import android.util.Log;

public class Session {

    private static final String TAG = "Session";

    private static Session activeSession;

    /**
     * Returns the open session, or null when the Facebook channel is not connected.
     */
    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Opens the given session as the active one; null closes it.
     */
    public static void setActiveSession(Session session) {
        Log.d(TAG, session == null ? "active session closed" : "active session opened");
        activeSession = session;
    }
}
