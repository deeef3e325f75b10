/*
 * Stand-in for the BaseGameUtils sign-in helper (com.google.example.games.basegameutils.BaseGameUtils)
 * that sits beside Google Play games services. It is not the real helper: a connection failure never has
 * a resolution here, so both methods only show a message in an AlertDialog with an OK button.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private static final String TAG = "BaseGameUtils";

    private BaseGameUtils() {
    }

    /** Shows fallbackErrorMessage and returns false: no resolution is started. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        Log.d(TAG, "resolveConnectionFailure(" + result + ", requestCode=" + requestCode + "): no resolution");
        showDialog(activity, fallbackErrorMessage);
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
            int errorDescriptionResId) {
        Log.d(TAG, "showActivityResultError(requestCode=" + requestCode + ", resultCode=" + actResp + ")");
        showDialog(activity, activity.getString(errorDescriptionResId));
    }

    private static void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }
}
