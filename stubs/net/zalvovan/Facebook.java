/*
 * Stand-in for the platform SDK's Facebook channel wrapper. It is not the real SDK: there is no
 * Facebook or platform server; each call fails unless the Facebook channel is connected in the
 * session, friend and inviter lists are empty (nobody else is here), and posts are only logged.
 */
package net.zalvovan;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Facebook {

    private static final String TAG = "Facebook";

    private static final List<String> permissions = new ArrayList<String>();

    private Facebook() {
    }

    /** Keeps the permissions to ask for; null is ignored. */
    public static void addPermissions(List<String> permissionList) {
        if (permissionList == null) {
            return;
        }
        for (String permission : permissionList) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        Log.i(TAG, "permissions: " + permissions);
    }

    public static void requestMyProfile(RequestMyProfileListener listener) {
        Session session = connectedSession();
        if (session == null) {
            listener.onReceived(notConnected(), null);
            return;
        }
        FacebookProfile profile = new FacebookProfile(session.getPlayerID(), session.getChannelID(Channel.Facebook), "");
        listener.onReceived(Result.success(), profile);
    }

    public static void requestFriends(RequestFriendsListener listener) {
        if (connectedSession() == null) {
            listener.onReceived(notConnected(), null);
            return;
        }
        listener.onReceived(Result.success(), new ArrayList<FacebookProfile>());
    }

    public static void inviteFriends(String message, String title, InviteFriendsListener listener) {
        if (connectedSession() == null) {
            listener.onInvite(notConnected(), null);
            return;
        }
        Log.i(TAG, "inviteFriends: " + title + ": " + message + " (nobody to invite)");
        listener.onInvite(Result.success(), new ArrayList<String>());
    }

    public static void requestInviters(RequestInvitersListener listener) {
        if (connectedSession() == null) {
            listener.onReceived(notConnected(), null);
            return;
        }
        listener.onReceived(Result.success(), new ArrayList<FacebookProfile>());
    }

    public static void deleteInviters(List<String> playerIDList, DeleteInvitersListener listener) {
        if (connectedSession() == null) {
            listener.onDelete(notConnected());
            return;
        }
        if (playerIDList == null) {
            listener.onDelete(Result.failure("no player IDs given"));
            return;
        }
        Log.i(TAG, "deleteInviters: " + playerIDList);
        listener.onDelete(Result.success());
    }

    public static void postPhoto(String message, Bitmap bitmap, PostPhotoListener listener) {
        if (connectedSession() == null) {
            listener.onPost(notConnected());
            return;
        }
        if (bitmap == null) {
            listener.onPost(Result.failure("no photo given"));
            return;
        }
        Log.i(TAG, "postPhoto: " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", " + message);
        listener.onPost(Result.success());
    }

    public static void postStatusUpdate(String message, String name, String picture, String link, String caption, String description, PostStatusUpdateListener listener) {
        if (connectedSession() == null) {
            listener.onPost(notConnected());
            return;
        }
        Log.i(TAG, "postStatusUpdate: message " + message + ", name " + name + ", picture " + picture
                + ", link " + link + ", caption " + caption + ", description " + description);
        listener.onPost(Result.success());
    }

    public static void postStatusUpdate(String name, String picture, String link, String caption, String description, Map<String, String> extras, PostStatusUpdateListener listener) {
        if (connectedSession() == null) {
            listener.onPost(notConnected());
            return;
        }
        Log.i(TAG, "postStatusUpdate: name " + name + ", picture " + picture + ", link " + link
                + ", caption " + caption + ", description " + description + ", extras " + extras);
        listener.onPost(Result.success());
    }

    private static Session connectedSession() {
        Session session = Session.getInstance();
        return session != null && session.isChannelConnected(Channel.Facebook) ? session : null;
    }

    private static Result notConnected() {
        return Result.failure("Facebook channel not connected");
    }

    public interface RequestMyProfileListener {
        void onReceived(Result result, FacebookProfile facebookProfile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<FacebookProfile> facebookProfileList);
    }

    public interface InviteFriendsListener {
        void onInvite(Result result, List<String> facebookIDList);
    }

    public interface RequestInvitersListener {
        void onReceived(Result result, List<FacebookProfile> facebookProfileList);
    }

    public interface DeleteInvitersListener {
        void onDelete(Result result);
    }

    public interface PostPhotoListener {
        void onPost(Result result);
    }

    public interface PostStatusUpdateListener {
        void onPost(Result result);
    }

    public static class FacebookProfile {

        private final String playerID;
        private final String facebookID;
        private final String name;

        FacebookProfile(String playerID, String facebookID, String name) {
            this.playerID = playerID;
            this.facebookID = facebookID;
            this.name = name;
        }

        public String getPlayerID() {
            return playerID;
        }

        public String getFacebookID() {
            return facebookID;
        }

        public String getName() {
            return name;
        }
    }
}
