/*
 * Stand-in for the platform SDK's Kakao channel wrapper. It is not the real SDK: there is no
 * Kakao or platform server; each call fails unless the Kakao channel is connected in the session,
 * friend lists are empty (nobody else is here), and messages and stories are only logged.
 */
package net.zalvovan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Kakao {

    private static final String TAG = "Kakao";

    private Kakao() {
    }

    public static void requestMyProfile(RequestMyProfileListener listener) {
        Session session = connectedSession();
        if (session == null) {
            listener.onReceived(notConnected(), null);
            return;
        }
        KakaoProfile profile = new KakaoProfile();
        profile.playerID = session.getPlayerID();
        profile.setKakaoID(session.getChannelID(Channel.Kakao));
        listener.onReceived(Result.success(), profile);
    }

    public static void requestFriends(RequestFriendsListener listener) {
        if (connectedSession() == null) {
            listener.onReceived(notConnected(), null, null);
            return;
        }
        listener.onReceived(Result.success(), new ArrayList<KakaoProfile>(), new ArrayList<KakaoProfile>());
    }

    public static void sendMessage(KakaoProfile receiver, String templateID, String executeURL, Map<String, String> tags, SendMessageListener listener) {
        listener.onSend(send(receiver, templateID, "no image", executeURL, tags));
    }

    public static void sendMessage(KakaoProfile receiver, String templateID, Bitmap bitmap, String executeURL, Map<String, String> tags, SendMessageListener listener) {
        if (bitmap == null) {
            listener.onSend(connectedSession() == null ? notConnected() : Result.failure("no image given"));
            return;
        }
        String image = bitmap.getWidth() + "x" + bitmap.getHeight() + " image";
        listener.onSend(send(receiver, templateID, image, executeURL, tags));
    }

    public static void postStory(Bitmap bitmap, String message, String executeURL, PostStoryListener listener) {
        if (connectedSession() == null) {
            listener.onPost(notConnected());
            return;
        }
        if (bitmap == null) {
            listener.onPost(Result.failure("no image given"));
            return;
        }
        Log.i(TAG, "postStory: " + bitmap.getWidth() + "x" + bitmap.getHeight() + " image, " + message
                + ", execute URL " + executeURL);
        listener.onPost(Result.success());
    }

    /** Disconnects the Kakao channel. */
    public static void unregister(final UnregisterListener listener) {
        Session session = connectedSession();
        if (session == null) {
            listener.onUnregister(notConnected());
            return;
        }
        session.disconnectFromChannel(Channel.Kakao, new Session.DisconnectFromChannelListener() {
            @Override
            public void onDisconnect(Result result) {
                listener.onUnregister(result);
            }
        });
    }

    /** Data URI of the intent that started the session's activity, or null. */
    public static String getExecuteUrl() {
        Session session = Session.getInstance();
        Intent intent = session == null ? null : session.getActivity().getIntent();
        return intent == null ? null : intent.getDataString();
    }

    private static Result send(KakaoProfile receiver, String templateID, String image, String executeURL, Map<String, String> tags) {
        if (connectedSession() == null) {
            return notConnected();
        }
        if (isEmpty(receiver.getKakaoID())) {
            return Result.failure("no Kakao ID given");
        }
        if (isEmpty(templateID)) {
            return Result.failure("no template ID given");
        }
        Log.i(TAG, "sendMessage to " + receiver.getKakaoID() + ": template " + templateID + ", " + image
                + ", execute URL " + executeURL + ", tags " + tags);
        return Result.success();
    }

    private static Session connectedSession() {
        Session session = Session.getInstance();
        return session != null && session.isChannelConnected(Channel.Kakao) ? session : null;
    }

    private static Result notConnected() {
        return Result.failure("Kakao channel not connected");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public interface RequestMyProfileListener {
        void onReceived(Result result, KakaoProfile kakaoProfile);
    }

    public interface RequestFriendsListener {
        void onReceived(Result result, List<KakaoProfile> appBuddyList, List<KakaoProfile> buddyList);
    }

    public interface SendMessageListener {
        void onSend(Result result);
    }

    public interface PostStoryListener {
        void onPost(Result result);
    }

    public interface UnregisterListener {
        void onUnregister(Result result);
    }

    public static class KakaoProfile {

        String playerID = "";
        private String kakaoID = "";

        public KakaoProfile() {
        }

        public void setKakaoID(String kakaoID) {
            this.kakaoID = kakaoID;
        }

        public String getPlayerID() {
            return playerID;
        }

        public String getKakaoID() {
            return kakaoID;
        }

        public String getNickname() {
            return "";
        }

        public String getProfileImageURL() {
            return "";
        }

        public String getHashedUserKey() {
            return "";
        }

        public boolean getMessageBlocked() {
            return false;
        }

        public boolean getSupportedDevice() {
            return false;
        }
    }
}
