/*
 * Stand-in for the GrowMobile ad attribution SDK. It is not the real SDK: there is no attribution
 * server; reportOpen only logs the open report with the install referrer that
 * GrowMobileInstallReceiver saved.
 */
package net.zalvovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GrowMobileSDK {

    private static final String TAG = "GrowMobileSDK";

    private static boolean loggingEnabled;
    private static Context context;
    private static String appKey;

    private GrowMobileSDK() {
    }

    public static void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }

    public static void initialize(Context newContext, String key, String secret) {
        context = newContext;
        appKey = key;
        Log.i(TAG, "initialized with app key " + key);
    }

    public static void reportOpen() {
        if (context == null) {
            GrowMobileLog.e("reportOpen before initialize");
            return;
        }
        SharedPreferences p = context.getSharedPreferences(GrowMobileInstallReceiver.GROW_MOBILE_INSTALL_RECEIVER, Context.MODE_PRIVATE);
        Log.i(TAG, "open report for app key " + appKey + ": click_id " + p.getString("click_id", null)
                + ", partner_req_id " + p.getString("partner_req_id", null));
    }

    public static class GrowMobileLog {

        public static void e(String message) {
            if (loggingEnabled) {
                Log.e(TAG, message);
            }
        }
    }
}
