package net.zalvovan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the game activity as Android does and reads what reached Unity: every
 * UnitySendMessage, as "GameObject.method(message)".
 */
abstract class UnityCalls {
    /** A success Result as addResultValue writes it. */
    static final String OK = "12$net.zalvovan$0$7$success$";

    ActivityController<NMUnityPlayerActivity> controller;
    NMUnityPlayerActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(NMUnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /** Unity's part at start: the callback GameObject "GM", then a signed-in player. */
    static void signIn() {
        NMUnityPlayerActivity.nm_session_createSession("GM");
        NMUnityPlayerActivity.nm_session_signIn(0);
    }

    /** Runs what is queued on the main looper, then gives every message Unity got so far. */
    static List<String> unity() {
        shadowOf(getMainLooper()).idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The message of Unity's last call to method, or null. */
    static String reply(String method) {
        String message = null;
        for (String call : unity()) {
            int open = call.indexOf('(');
            if (call.substring(call.indexOf('.') + 1, open).equals(method)) {
                message = call.substring(open + 1, call.length() - 1);
            }
        }
        return message;
    }

    /** Whether the log of tag holds a line containing text. */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
