/*
 * Stand-in for the platform SDK's GCM intent service. It is not the real SDK: there is no GCM or
 * push server; a registration ID is stored with GCMRegistrar and a received push is only logged.
 */
package net.zalvovan.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends IntentService {

    private static final String TAG = "GCMIntentService";
    private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public GCMIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            if (registrationId == null) {
                Log.i(TAG, "registration without an ID: " + intent.getExtras());
                return;
            }
            onRegistered(this, registrationId);
        } else if (ACTION_RECEIVE.equals(action)) {
            onMessage(this, intent);
        } else {
            Log.i(TAG, "ignored intent " + action);
        }
    }

    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "registered: " + registrationId);
        GCMRegistrar.setRegistrationId(context, registrationId);
    }

    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "push received: " + intent.getExtras());
    }

    /** True when the push carries an "alert" extra. */
    protected boolean isInGamePush(Intent intent) {
        return intent != null && intent.hasExtra("alert");
    }
}
