/*
 * Stand-in for the platform SDK's session. It is not the real SDK: there is no platform server;
 * the player ID is made on the device and kept in the activity's shared preferences, and the
 * game token, cipher keys, connected channels, push flags and local pushes live in memory on this
 * session, so a new session starts clean. Listeners are called at once, on the caller's thread.
 */
package net.zalvovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Session {

    private static final String TAG = "Session";
    private static final String PREFERENCES = "net.zalvovan.session";
    private static final String PROPERTY_PLAYER_ID = "playerID";

    private static Session instance;

    private final Activity activity;
    private final SecureRandom random = new SecureRandom();
    private final Map<Channel, String> channels = new EnumMap<Channel, String>(Channel.class);
    private ChannelSignInListener channelSignInListener;
    private String playerID;
    private String gameToken;
    private Cipher rc4;
    private Cipher aes;
    private String region;

    // Push state, used by Push.
    boolean usePush = true;
    final TreeMap<Integer, Boolean> usePushByID = new TreeMap<Integer, Boolean>();
    final Map<Integer, String> localPushes = new TreeMap<Integer, String>();
    int lastLocalPushID;

    private Session(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the one session for this activity unless it already has it. False for a null
     * activity.
     */
    public static boolean createSession(Activity activity) {
        if (activity == null) {
            Log.i(TAG, "createSession: no activity");
            return false;
        }
        if (instance == null || instance.activity != activity) {
            closeFacebookSession();
            instance = new Session(activity);
            Log.i(TAG, "createSession: new session for " + activity.getClass().getName());
        }
        return true;
    }

    public static Session getInstance() {
        return instance;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void signIn(SignInListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(PROPERTY_PLAYER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(PROPERTY_PLAYER_ID, id).commit();
        }
        playerID = id;
        byte[] token = new byte[24];
        random.nextBytes(token);
        gameToken = Base64.encodeToString(token, Base64.NO_WRAP);
        rc4 = new Cipher(CipherType.RC4_40, random);
        aes = new Cipher(CipherType.AES_128_CBC, random);
        Log.i(TAG, "signIn: player " + playerID);
        listener.onSignIn(Result.success(), new ArrayList<ChannelConnectOption>());
    }

    public void setChannelSignInListener(ChannelSignInListener listener) {
        channelSignInListener = listener;
    }

    public void connectToChannel(Channel channel, ConnectToChannelListener listener) {
        if (!isSignedIn()) {
            listener.onConnect(Result.failure("not signed in"), null);
            return;
        }
        recordChannel(channel, channel.name() + ":" + playerID);
        listener.onConnect(Result.success(), new ArrayList<ChannelConnectOption>());
    }

    public void selectChannelConnectOption(ChannelConnectOption option, SelectChannelConnectOptionListener listener) {
        if (!isSignedIn()) {
            listener.onSelect(Result.failure("not signed in"));
            return;
        }
        if (option.getType() == ChannelConnectOptionType.Cancel) {
            Log.i(TAG, "selectChannelConnectOption: cancelled");
            listener.onSelect(Result.success());
            return;
        }
        if (option.getType() == ChannelConnectOptionType.LoadChannelConnection) {
            playerID = option.getPlayerID();
            Log.i(TAG, "selectChannelConnectOption: loaded player " + playerID);
        }
        recordChannel(option.getChannel(), option.getChannelID());
        listener.onSelect(Result.success());
    }

    public void disconnectFromChannel(Channel channel, DisconnectFromChannelListener listener) {
        if (!isChannelConnected(channel)) {
            listener.onDisconnect(Result.failure(channel + " channel not connected"));
            return;
        }
        channels.remove(channel);
        if (channel == Channel.Facebook) {
            closeFacebookSession();
        }
        Log.i(TAG, "disconnectFromChannel: " + channel);
        listener.onDisconnect(Result.success());
    }

    public void resetSession() {
        Log.i(TAG, "resetSession");
        playerID = null;
        gameToken = null;
        rc4 = null;
        aes = null;
        channels.clear();
        closeFacebookSession();
    }

    public String getPlayerID() {
        return playerID;
    }

    public String getGameToken() {
        return gameToken;
    }

    public Cipher getCipherData(CipherType type) {
        if (!isSignedIn()) {
            return null;
        }
        return type == CipherType.AES_128_CBC ? aes : rc4;
    }

    public String getChannelID(Channel channel) {
        return channels.get(channel);
    }

    public String getCountryCode() {
        return activity.getResources().getConfiguration().locale.getCountry();
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    /** The activity this session belongs to (also used by the uiview stand-in). */
    public Activity getActivity() {
        return activity;
    }

    boolean isSignedIn() {
        return playerID != null;
    }

    boolean isChannelConnected(Channel channel) {
        return channel != null && channels.get(channel) != null;
    }

    private void recordChannel(Channel channel, String channelID) {
        channels.put(channel, channelID);
        if (channel == Channel.Facebook) {
            com.facebook.Session.setActiveSession(new com.facebook.Session());
        }
        Log.i(TAG, "channel connected: " + channel + " as " + channelID);
        if (channelSignInListener != null) {
            channelSignInListener.onChannelSignIn(Result.success(), channel);
        }
    }

    private static void closeFacebookSession() {
        com.facebook.Session.setActiveSession(null);
    }

    public interface SignInListener {
        void onSignIn(Result result, List<ChannelConnectOption> channelConnectOptionList);
    }

    public interface ChannelSignInListener {
        void onChannelSignIn(Result result, Channel channel);
    }

    public interface ConnectToChannelListener {
        void onConnect(Result result, List<ChannelConnectOption> channelConnectOptionList);
    }

    public interface SelectChannelConnectOptionListener {
        void onSelect(Result result);
    }

    public interface DisconnectFromChannelListener {
        void onDisconnect(Result result);
    }

    public enum ChannelConnectOptionType {
        Cancel(0), UpdateChannelConnection(1), LoadChannelConnection(2), CreateChannelConnection(3);

        private final int value;

        ChannelConnectOptionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ChannelConnectOption {

        private final ChannelConnectOptionType type;
        private final String playerID;
        private final Channel channel;
        private final String channelID;
        private final String region;

        public ChannelConnectOption(ChannelConnectOptionType type, String playerID, Channel channel, String channelID, String region) {
            this.type = type;
            this.playerID = playerID;
            this.channel = channel;
            this.channelID = channelID;
            this.region = region;
        }

        public ChannelConnectOptionType getType() {
            return type;
        }

        public String getPlayerID() {
            return playerID;
        }

        public Channel getChannel() {
            return channel;
        }

        public String getChannelID() {
            return channelID;
        }

        public String getRegion() {
            return region;
        }
    }
}
