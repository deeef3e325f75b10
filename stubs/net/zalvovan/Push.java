/*
 * Stand-in for the platform SDK's push notifications. It is not the real SDK: there is no push
 * server, so sent pushes are only logged; the use flags and the pending local pushes are kept on
 * the current session. Every call but the local ones needs a signed-in session.
 */
package net.zalvovan;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Push {

    private static final String TAG = "Push";

    private Push() {
    }

    public static void sendPushNotification(String message, List<String> playerIDList, SendPushNotificationListener listener) {
        listener.onSend(send(message, null, playerIDList));
    }

    public static void sendPushNotification(String message, int notificationID, List<String> playerIDList, SendPushNotificationListener listener) {
        listener.onSend(send(message, notificationID, playerIDList));
    }

    public static void setUsePushNotification(boolean use, SetUsePushNotificationListener listener) {
        Session session = signedInSession();
        if (session == null) {
            listener.onSet(Result.failure("not signed in"));
            return;
        }
        session.usePush = use;
        Log.i(TAG, "use push notification: " + use);
        listener.onSet(Result.success());
    }

    public static void setUsePushNotification(boolean use, int notificationID, SetUsePushNotificationListener listener) {
        Session session = signedInSession();
        if (session == null) {
            listener.onSet(Result.failure("not signed in"));
            return;
        }
        session.usePushByID.put(notificationID, use);
        Log.i(TAG, "use push notification " + notificationID + ": " + use);
        listener.onSet(Result.success());
    }

    public static void getUsePushNotification(GetUsePushNotificationListener listener) {
        Session session = signedInSession();
        if (session == null) {
            listener.onGet(Result.failure("not signed in"), false);
            return;
        }
        listener.onGet(Result.success(), session.usePush);
    }

    public static void getUsePushNotificationList(GetUsePushNotificationListListener listener) {
        Session session = signedInSession();
        if (session == null) {
            listener.onGet(Result.failure("not signed in"), null);
            return;
        }
        List<UsePush> list = new ArrayList<UsePush>();
        for (Map.Entry<Integer, Boolean> entry : session.usePushByID.entrySet()) {
            list.add(new UsePush(entry.getKey(), entry.getValue()));
        }
        listener.onGet(Result.success(), list);
    }

    /**
     * Keeps a pending local push and returns its new ID (1, 2, ...), or -1 with no session.
     */
    public static int setLocalNotification(int sec, String message, int notificationID, String soundFileName, Map<String, Object> extras) {
        Session session = Session.getInstance();
        if (session == null) {
            Log.i(TAG, "setLocalNotification: no session");
            return -1;
        }
        int localPushID = ++session.lastLocalPushID;
        String entry = "in " + sec + "s, notification " + notificationID + ", sound " + soundFileName
                + ", message " + message + ", extras " + extras;
        session.localPushes.put(localPushID, entry);
        Log.i(TAG, "local push " + localPushID + " set: " + entry);
        return localPushID;
    }

    /**
     * True once for a pending local push ID, else false.
     */
    public static boolean cancelLocalNotification(int localPushID) {
        Session session = Session.getInstance();
        if (session == null || session.localPushes.remove(localPushID) == null) {
            Log.i(TAG, "local push " + localPushID + " not pending");
            return false;
        }
        Log.i(TAG, "local push " + localPushID + " cancelled");
        return true;
    }

    private static Result send(String message, Integer notificationID, List<String> playerIDList) {
        if (signedInSession() == null) {
            return Result.failure("not signed in");
        }
        if (playerIDList == null || playerIDList.isEmpty()) {
            return Result.failure("no player IDs to send to");
        }
        Log.i(TAG, "push " + (notificationID == null ? "" : notificationID + " ") + "to " + playerIDList
                + ": " + message + " (no push server delivers it)");
        return Result.success();
    }

    private static Session signedInSession() {
        Session session = Session.getInstance();
        return session != null && session.isSignedIn() ? session : null;
    }

    public interface SendPushNotificationListener {
        void onSend(Result result);
    }

    public interface SetUsePushNotificationListener {
        void onSet(Result result);
    }

    public interface GetUsePushNotificationListener {
        void onGet(Result result, boolean use);
    }

    public interface GetUsePushNotificationListListener {
        void onGet(Result result, List<UsePush> usePushList);
    }

    public static class UsePush {

        private final int notificationID;
        private final boolean use;

        public UsePush(int notificationID, boolean use) {
            this.notificationID = notificationID;
            this.use = use;
        }

        public int getNotificationID() {
            return notificationID;
        }

        public boolean isUse() {
            return use;
        }
    }
}
