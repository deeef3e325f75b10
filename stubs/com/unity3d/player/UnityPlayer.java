/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). It is not the real
 * Unity library: there is no engine here, and messages to Unity are only logged.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    /**
     * The activity that created the latest player.
     */
    public static Activity currentActivity;

    public UnityPlayer(ContextWrapper context) {
        super(context);
        currentActivity = (Activity) context;
    }

    /**
     * Delivers a message to a method of a Unity GameObject; here it is logged at INFO as
     * "gameObject.method(message)".
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    public void quit() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
