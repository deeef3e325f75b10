/*
 * Stand-in for the Facebook SDK's app event logger (com.facebook.AppEventsLogger). It is not the
 * real Facebook SDK: there is no Facebook server, so activations and deactivations are only
 * written to the log.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Context context) {
        Log.i(TAG, "activateApp " + name(context));
    }

    public static void activateApp(Context context, String applicationId) {
        Log.i(TAG, "activateApp " + name(context) + " appId=" + applicationId);
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, "deactivateApp " + name(context));
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
