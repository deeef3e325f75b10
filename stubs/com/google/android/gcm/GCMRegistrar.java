/*
 * Stand-in for Google Cloud Messaging's client helper (com.google.android.gcm.GCMRegistrar). It is
 * not the real GCM library: there is no GCM server; the registration ID that the platform SDK's
 * GCMIntentService receives is kept in the application's shared preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {

    private static final String TAG = "GCMRegistrar";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * Returns the stored registration ID, or "" when there is none.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void setRegistrationId(Context context, String regId) {
        Log.v(TAG, "Saving regId " + regId);
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
