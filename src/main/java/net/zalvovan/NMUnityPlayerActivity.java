/*
 * Bridges a Unity game to Android services: Unity calls the instance JNICall_U_* methods and the
 * static nm_* methods, and answers go back through UnityPlayer.UnitySendMessage to named Unity
 * objects. Most nm_* methods forward to the net.zalvovan SDK classes and pack the listener results
 * into '$'-separated strings using the add*Value helpers, so the Unity side must read the fields
 * in the same order they are appended. The activity also owns a GoogleApiClient for Games and
 * Plus, whose sign-in state moves through mSignInClicked, mResolvingConnectionFailure,
 * mAutoStartSignInFlow and mbConnectGameCenter across onConnected, onConnectionFailed and
 * onActivityResult. It also reports device checks (H.264 decoder, total RAM, auto-rotate setting),
 * schedules alarm-based local pushes, and opens Facebook request dialogs and friend paging
 * queries.
 */
package net.zalvovan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cysazo.block.CBRAmAction;
import com.cysazo.block.R;
import com.cysazo.block.UnityPlayerActivity;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.widget.WebDialog;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.games.request.Requests;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.zalvovan.uiview.UiViewImpl;
import net.zalvovan.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the Unity player and implements the Games quest listener and both
 * GoogleApiClient connection callbacks, so the client built in onCreate reports to this instance.
 */
public class NMUnityPlayerActivity extends UnityPlayerActivity implements
    QuestUpdateListener,
    GoogleApiClient.OnConnectionFailedListener,
    GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = "Zalvovan UnityPlugin Android";

    /**
     * Created only when still null, so after the first onCreate the handler stays bound to the
     * looper of the thread that first ran it.
     */
    private static Handler shandler = null;

    /**
     * Set by nm_session_createSession; onResume forwards to the Session only after that call has
     * happened, while onPause, onStop and onActivityResult forward whenever an instance exists.
     */
    private static boolean isCalledCreateSession = false;
    /**
     * Key and secret handed to GrowMobileSDK.initialize in onCreate, with the application context.
     */
    static String                   growMobileAppKey = "YOUR_GROWMOBILE_APP_KEY";
    static String                   growMobileAppSecret = "YOUR_GROWMOBILE_APP_SECRET";

    /**
     * Static, yet rebuilt on every onCreate with the new activity, so they track the most recent
     * instance; ec must exist before loadAndPrintEvents runs.
     */
    private static EventCallback     ec;
    private static QuestCallback     qc;
    /**
     * Receives the outcome of Games.Quests.claim issued from onQuestCompleted.
     */
    private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;

    private CBRAmAction mCBRAmAction;
    private GCMCustomIntentService mGCMCustomIntentService;
    private Bitmap mGiftIcon;
    private Bitmap mRequestIcon;

    /**
     * Name of the Unity GameObject that receives every nm_* callback; it is set only by
     * nm_session_createSession, so that call has to come first for callbacks to reach the intended
     * object.
     */
    static String                   _cbGameObject = "";

    /**
     * Static holders for the arguments of nm_facebook_postStatusUpdate, overwritten on each call
     * before the UI-thread runnable reads them.
     */
    static String Strmessage = "";
    static String Strname = "";
    static String Strpicture = "";
    static String Strlink = "";
    static String Strcaption = "";
    static String Strdescription = "";

    private GoogleApiClient mGoogleApiClient;


    /**
     * True while a resolution activity for a failed connection is running; onConnectionFailed
     * ignores further failures until onActivityResult clears it for RC_SIGN_IN.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Set when Unity asks for login; together with mAutoStartSignInFlow it decides whether a
     * connection failure launches the resolution flow.
     */
    private boolean mSignInClicked = false;
    /**
     * Starts true so that the first connection failure launches resolution even without a login
     * request; onConnectionFailed then clears it for good.
     */
    private boolean mAutoStartSignInFlow = true;

    /**
     * Request code for the sign-in resolution activity started by
     * BaseGameUtils.resolveConnectionFailure and handled at the end of onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;


    /**
     * Set by JNICall_U_AppFinish; onStop disconnects the Games client only after this flag is set.
     */
    private boolean mbAppFinish = false;

    /**
     * Request codes for the inbox and send-request activities, matched by the switch in
     * onActivityResult; SEND_GIFT_CODE and SEND_REQUEST_CODE are chosen in showSendIntent.
     */
    private static final int SHOW_INBOX = 1;
    private static final int SEND_GIFT_CODE = 2;
    private static final int SEND_REQUEST_CODE = 3;
    private static final int DEFAULT_LIFETIME = 7;
    /**
     * RC_UNUSED is the request code for the achievements and leaderboard screens, whose results
     * fall to the default branch of that switch.
     */
    private static final int RC_RESOLVE = 5000;
    private static final int RC_UNUSED = 5001;


    /**
     * Starts true and is set by CheckH264Codec in onCreate; if the codec scan throws, the field
     * keeps whatever value it had.
     */
    private boolean bH264Check = true;
    /**
     * Total RAM as read by getTotalRAM, or -1 when /proc/meminfo could not be read or parsed;
     * reported to Unity as text by JNICall_U_GetTotalRam.
     */
    private int nTotalRam = 0;

    /**
     * Login state reported by JNICall_U_GetLogin, independent of whether the client is connected
     * at this moment.
     */
    private boolean mbConnectGameCenter = false;

    android.content.res.Configuration PreConfig = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first so the Unity player and window exist before the rest of setup
        // touches them.
        super.onCreate(savedInstanceState);

        // Create the Google API Client with access to Plus and Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        // Both callbacks are built before loadAndPrintEvents below, which attaches ec to the
        // pending events result.
        ec = new EventCallback (this);
        qc = new QuestCallback (this);

        // The callback object is built once per activity and reused for every milestone claim.
        mClaimMilestoneResultCallback =
                new ResultCallback<Quests.ClaimMilestoneResult>() {
                    @Override
                    public void onResult(Quests.ClaimMilestoneResult result) {
                        onMilestoneClaimed(result);
                        Log.e(TAG, "Quests.ClaimMilestoneResult = " + result.toString());
                    }
                };


        // Issued right after the client is built; in this class connect is called only from
        // JNICall_U_GameCenterLogin, onConnectionSuspended and a successful RC_SIGN_IN result.
        loadAndPrintEvents();
        getWindow().setBackgroundDrawable(null);

        // Guarded so a recreated activity keeps the original handler instead of making a new one.
        if(shandler == null)
        {
            shandler = new Handler();
        }

        // Creates the SDK session early; nm_session_createSession later returns true at once when
        // getInstance already gives an instance.
        Session.createSession(UnityPlayer.currentActivity);

        mGCMCustomIntentService = new GCMCustomIntentService();

        mCBRAmAction = new CBRAmAction();
        // Registered dynamically here and unregistered in onDestroy, so the receiver lives only as
        // long as this activity.
        registerReceiver(mCBRAmAction, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));

        int scWidth;
        int scHeight;

        // The screen size is read only for logging; nothing later in this class depends on it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scWidth = metrics.widthPixels;
        scHeight = metrics.heightPixels;
        Log.e(TAG, "SCREEN scWidth = " + scWidth);
        Log.e(TAG, "SCREEN scHeight = " + scHeight);

        // Decoded once and kept for showSendIntent, which passes them as the gift and wish icons
        // to the Games send intent.
        mGiftIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_send_gift);
        mRequestIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_send_request);

        // Growmobile
        GrowMobileSDK.enableLogging(true);
        // Uses the application context so the SDK does not hold on to this activity.
        GrowMobileSDK.initialize(getApplicationContext(), growMobileAppKey, growMobileAppSecret);

		/*
         * Check H264 Support
		 */
        CheckH264Codec();
        Log.d("leelog","leetest CheckH254Codec bH264Check end : "+bH264Check+" this os ver : "+Build.VERSION.SDK_INT+" >= 16 ?");

        /*
         * Facebook sdk
		 */
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");

        /*
         * Check Ram Size
		 */

        int nRam = getTotalRAM();
        // Either branch only logs; nTotalRam below is stored whatever the value, and the game does
        // not exit here.
        if( nRam == -1 || nRam > 750000 ){
            Log.d("leeTag","leelog Ram check nRam >= 750000 true game ok !");
        }else{
            Log.d("leeTag","leelog Ram check nRam <= 750000 true exit !!");
        }
        // Kept so JNICall_U_GetTotalRam can answer later without reading /proc/meminfo again.
        nTotalRam = nRam;
    }

    /* Reads the total RAM (first line of /proc/meminfo); -1 if it can't be read */
    public static int getTotalRAM()
    {

        String line;
        int MemTotal=-1;
        // try-with-resources closes the reader on every path, including when parsing throws.
        try (RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r"))
        {

            // Only the first line is read; on Linux that line is the MemTotal entry of
            // /proc/meminfo.
            if((line = reader.readLine()) != null)
            {
                Log.d("leeTag","leelog Ram check string 0 : "+line);
                // Removing every non-digit turns a line such as "MemTotal:  1882148 kB" into
                // "1882148".
                line = line.replaceAll("[^\\d]","").trim();
                Log.d("leeTag","leelog Ram check string 1 : "+line);

                // A value past Integer.MAX_VALUE or an empty digit string makes parseInt throw;
                // the catch logs it and MemTotal is still -1.
                MemTotal=Integer.parseInt(line);

                Log.d("leeTag","leelog Ram check int : "+MemTotal);
            }
        }
        catch (Exception ex)
        {
            Log.e("leeTag","leelog Ram check error : "+ex.toString());
        }

        // Returns -1 when the file was empty or any step above failed.
        return MemTotal;
    }

    /**
     * Sets bH264Check to whether any decoder reports the "video/avc" MIME type, using
     * MediaCodecList from API 16 (JELLY_BEAN) on; older releases are treated as having no such
     * decoder.
     */
    private void CheckH264Codec(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            try{
                int numCodecs = MediaCodecList.getCodecCount();
                // Walks codecs by index, the pre-API-21 MediaCodecList interface.
                for (int i = 0; i < numCodecs; i++) {
                    MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                    // Encoders are skipped because only decoding matters for this check.
                    if( codecInfo.isEncoder() ) // encoder is skip
                        continue;

                    Log.d("leelog","leetest CheckH254Codec bH264Check 0-0-0 : "+i+" : "+codecInfo.getName());

                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        Log.d("leelog","leetest CheckH254Codec bH264Check 0-0 : "+types[j]);
                        // The first decoder that lists "video/avc" ends the search with true; the
                        // match ignores case.
                        if (types[j].equalsIgnoreCase("video/avc")) {
                            bH264Check = true;
                            Log.d("leelog","leetest CheckH254Codec bH264Check 0 : "+bH264Check);
                            return;
                        }
                    }
                }
                // Reached only after every decoder was scanned without a match.
                bH264Check =  false;
                Log.d("leelog","leetest CheckH254Codec bH264Check 1 : "+bH264Check);
            }catch(Exception ex){
                Log.e("leelog","leetest CheckH254Codec error : "+ex.toString());
            }
        }else{
            // Below API 16 the codec list is not queried at all.
            bH264Check = false;
            Log.d("leelog","leetest CheckH254Codec bH264Check not : "+bH264Check);
        }
    }


    //Unity 2 JAVA////////////////////////////////////////////////////////
    public void JNICall_U_GetBH264Check() {

        String strResult;

        // Reports "1" when a decoder was found and "0" otherwise to the CLoginManager object.
        strResult = "1";
        if( !bH264Check ) // false
            strResult = "0";

        Log.d("leelog","leelog leetest JNICall_U_GetBH264Check CheckH254Codec bH264Check : "+strResult);
        UnityPlayer.UnitySendMessage("CLoginManager","Call_J_O_GetBH264Check", strResult);
    }


    public void JNICall_U_GetTotalRam(){
        String strResult;

        // -1 from a failed read passes through unchanged as the string "-1".
        strResult = nTotalRam+"";

        Log.d("leelog","leelog JNICall_U_GetTotalRam strResult : "+strResult);
        UnityPlayer.UnitySendMessage("CLoginManager","Call_J_O_GetTotalRam", strResult);
    }

    /**
     * Guards the Games calls below; a built but not connected client counts as signed out.
     */
    private boolean isSignedIn() {
        return (mGoogleApiClient != null) && (mGoogleApiClient.isConnected());
    }

    public void JNICall_U_GetLogin()
    {
        Log.e(TAG, "JNICall_U_GetLogin");

        // The answer comes from mbConnectGameCenter, not from isConnected, so a live connection
        // made without onConnected firing would still read as false.
        if(mbConnectGameCenter)
        {
            Log.e(TAG, "JNICall_U_GetLogin = true");
            UnityPlayer.UnitySendMessage("CGameCenterManager", "Call_J_O_GetLogin", "true");
        }
        else
        {
            Log.e(TAG, "JNICall_U_GetLogin = false");

            // When reporting false, the pending login request is dropped and any live connection
            // is closed, so the flag and the client agree afterwards.
            mSignInClicked = false;
            if (mGoogleApiClient.isConnected())
            {
                mGoogleApiClient.disconnect();
            }
            UnityPlayer.UnitySendMessage("CGameCenterManager", "Call_J_O_GetLogin", "false");
        }
    }


////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        // Session.onResume runs only after Unity has called nm_session_createSession, and it runs
        // before super.onResume.
        if(isCalledCreateSession) {
            Session session = Session.getInstance();
            if (session != null) {
                session.onResume();
            }
        }

        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        // Unlike onResume, this forwards whenever getInstance returns non-null, whether or not
        // nm_session_createSession was called.
        Session session = Session.getInstance();
        if (session != null) {
            session.onPause();
        }

        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "onStart");
        // Reported on every start, including a return from the background, not only on first
        // launch.
        GrowMobileSDK.reportOpen();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        // The Session sees onStop before the superclass does.
        Session session = Session.getInstance();
        if (session != null) {
            session.onStop();
        }

        super.onStop();
        // The Games client is dropped on stop only after Unity has announced the app is finishing;
        // otherwise it stays connected while in the background.
        if(mbAppFinish == true && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy()
    {
        // The Unity player is quit before the superclass tears the activity down, and the receiver
        // registered in onCreate is released last.
        mUnityPlayer.quit();
        super.onDestroy();
        unregisterReceiver(mCBRAmAction);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        // The Session gets every activity result first, whatever the request code, before the
        // Games handling below.
        Session session = Session.getInstance();
        if (session != null) {
            session.onActivityResult(requestCode, resultCode, data);
        }
        Log.e(TAG, "onActivityResult requestCode = " + requestCode);
        Log.e(TAG, "onActivityResult resultCode = " + resultCode);
        if(data != null) {
            Log.e(TAG, "onActivityResult data1 = " + data.toString());
            Log.e(TAG, "onActivityResult data2 = " + data.getDataString());
        }

        // Each request code handled here gets its own branch; RC_UNUSED, RC_SIGN_IN and unknown
        // codes fall to default and are handled later or ignored.
        switch (requestCode) {
            case SHOW_INBOX:
                if (resultCode == RESULT_OK && data != null) {
                    // The inbox returns the requests the player selected; they are accepted at
                    // once through handleRequests.
                    handleRequests(Games.Requests.getGameRequestsFromInboxResponse(data));
                } else {
                    Log.e(TAG, "Failed to process inbox result: resultCode = " + resultCode +
                            ", data = " + ((data == null) ? "null" : "valid"));
                }
                break;
            case SEND_GIFT_CODE:
                // 10007: sending the request failed
                if (resultCode == 10007) {
                    Toast.makeText(this, "FAILED TO SEND GIFT!", Toast.LENGTH_LONG).show();
                }
                break;
            case SEND_REQUEST_CODE:
                if (resultCode == 10007) {
                    Toast.makeText(this, "FAILED TO SEND REQUEST!", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        // The superclass sees the result after the request-specific handling but before the
        // sign-in branch.
        super.onActivityResult(requestCode, resultCode, data);

        // Clearing both flags lets a later failure start a new resolution; on RESULT_OK the client
        // reconnects, which leads to onConnected or onConnectionFailed.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            } else {
                // Bring up an error dialog to alert the user that sign-in
                // failed.
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode, R.string.signin_other_error);
            }
        }

        // 10001: reconnect required
        if(resultCode == 10001)
        {
            mbConnectGameCenter = false;
        }
    }

    public void loadAndPrintEvents()
    {
        // forceReload true asks for fresh data instead of cached values; the result goes to
        // EventCallback ec.
        PendingResult<Events.LoadEventsResult> pr = Games.Events.load(mGoogleApiClient, true);//forceReload

        pr.setResultCallback(ec);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {

        // Missing settings read as 0, so a device without the value is reported to Unity as "OFF".
        if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0)
        {
            UnityPlayer.UnitySendMessage("CAccelerometerManager", "Change_Auto", "OFF");
            Log.e(TAG, "Auto OFF");
        }
        else
        {
            UnityPlayer.UnitySendMessage("CAccelerometerManager", "Change_Auto", "ON");
            Log.e(TAG, "Auto ON");
        }

        super.onConfigurationChanged(newConfig);
        // Unity is told about the rotation setting first, then the superclass and the Unity player
        // receive the new configuration.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        Log.e(TAG, "onWindowFocusChanged = " + hasFocus);

        // Same rotation report as onConfigurationChanged, sent on every focus gain and loss.
        if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0)
        {
            UnityPlayer.UnitySendMessage("CAccelerometerManager", "Change_Auto", "OFF");
            Log.e(TAG, "Change_Auto OFF");
        }
        else
        {
            UnityPlayer.UnitySendMessage("CAccelerometerManager", "Change_Auto", "ON");
            Log.e(TAG, "Change_Auto ON");
        }

        super.onWindowFocusChanged(hasFocus);
        // The Unity player must be told about focus changes itself, after the superclass handles
        // them.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * The add*Value helpers build the '$'-terminated wire format sent to Unity: numbers are
     * written as text, each field is followed by '$', and each returns the same builder so calls
     * can be chained. A byte 5 appends "5$".
     */
    public static StringBuilder addByteValue(StringBuilder outValue, byte value) {
        outValue.append(value);
        outValue.append("$");
        return outValue;
    }

    public static StringBuilder addIntValue(StringBuilder outValue, int value) {
        outValue.append(value);
        outValue.append("$");
        return outValue;
    }

    /**
     * Appends the decimal text: 9000000000L gives "9000000000$".
     */
    public static StringBuilder addLongValue(StringBuilder outValue, long value) {
        outValue.append(value);
        outValue.append("$");
        return outValue;
    }

    /**
     * Uses Java's default double text, so 1.0 becomes "1.0$" and large values can appear in
     * exponent form, such as "1.0E10$".
     */
    public static StringBuilder addDoubleValue(StringBuilder outValue, double value) {
        outValue.append(value);
        outValue.append("$");
        return outValue;
    }

    /**
     * A string is written as its length, '$', the text and '$', so "abc" gives "3$abc$" and null
     * gives "0$$"; the length is String.length(), a count of UTF-16 units, so the reader must
     * count the same way to skip text that itself contains '$'.
     */
    public static StringBuilder addStringValue(StringBuilder outValue, String value) {
        if(value == null) value = "";

        outValue.append(value.length());
        outValue.append("$");
        outValue.append(value);
        outValue.append("$");
        return outValue;
    }

    /**
     * Booleans are sent as the words "true" and "false", not 1 and 0.
     */
    public static StringBuilder addBooleanValue(StringBuilder outValue, boolean value) {
        outValue.append(value ? "true" : "false");
        outValue.append("$");
        return outValue;
    }

    /**
     * Writes a Result as length-prefixed domain, code, then length-prefixed message: domain "NET",
     * code 3, message "ok" give "3$NET$3$2$ok$". Unlike addStringValue there is no null
     * substitution, so domain and message must be non-null.
     */
    public static StringBuilder addResultValue(StringBuilder outValue, net.zalvovan.Result result) {
        String domain = result.getDomain();
        int code = result.getCode();
        String message = result.getMessage();
        outValue.append(domain.length());
        outValue.append("$");
        outValue.append(domain);
        outValue.append("$");
        outValue.append(code);
        outValue.append("$");
        outValue.append(message.length());
        outValue.append("$");
        outValue.append(message);
        outValue.append("$");
        return outValue;
    }

    /**
     * Maps a Channel to the integer Unity uses; the numbers are 0, 1, 2, 5, 6 and 7, and a channel
     * not listed, or null, gives 0.
     */
    public static int getChannelNumber(net.zalvovan.Channel channel) {
        int number = 0;

        if (channel == net.zalvovan.Channel.EveryZalvovan) {
            number = 0;
        } else if (channel == net.zalvovan.Channel.Facebook) {
            number = 1;
        } else if (channel == net.zalvovan.Channel.Kakao) {
            number = 2;
        } else if (channel == net.zalvovan.Channel.GooglePlus) {
            number = 5;
        } else if (channel == net.zalvovan.Channel.AppleGameCenter) {
            number = 6;
        } else if (channel == net.zalvovan.Channel.Naver) {
            number = 7;
        }

        return number;
    }

    /**
     * Inverse of getChannelNumber. Numbers outside {0, 1, 2, 5, 6, 7}, including 3 and 4, map to
     * EveryZalvovan, the same as 0.
     */
    public static net.zalvovan.Channel getChannel(int channel) {
        // Starts from EveryZalvovan so that any unmatched number falls through to it.
        net.zalvovan.Channel value = net.zalvovan.Channel.EveryZalvovan;

        if (channel == 0) {
            value = net.zalvovan.Channel.EveryZalvovan;
        } else if (channel == 1) {
            value = net.zalvovan.Channel.Facebook;
        } else if (channel == 2) {
            value = net.zalvovan.Channel.Kakao;
        } else if (channel == 5) {
            value = net.zalvovan.Channel.GooglePlus;
        } else if (channel == 6) {
            value = net.zalvovan.Channel.AppleGameCenter;
        } else if (channel == 7) {
            value = net.zalvovan.Channel.Naver;
        }

        return value;
    }

    /**
     * Maps 0 to 3 to the option types; any other number, including negatives, gives Cancel.
     */
    public static net.zalvovan.Session.ChannelConnectOptionType getChannelConnectOptionType(int channelConnectOptionNum) {
        net.zalvovan.Session.ChannelConnectOptionType channelConnectOptionValue = net.zalvovan.Session.ChannelConnectOptionType.Cancel;
        if (channelConnectOptionNum == 0) {
            channelConnectOptionValue = net.zalvovan.Session.ChannelConnectOptionType.Cancel;
        } else if (channelConnectOptionNum == 1) {
            channelConnectOptionValue = net.zalvovan.Session.ChannelConnectOptionType.UpdateChannelConnection;
        } else if (channelConnectOptionNum == 2) {
            channelConnectOptionValue = net.zalvovan.Session.ChannelConnectOptionType.LoadChannelConnection;
        } else if (channelConnectOptionNum == 3) {
            channelConnectOptionValue = net.zalvovan.Session.ChannelConnectOptionType.CreateChannelConnection;
        }

        return channelConnectOptionValue;
    }

    /**
     * Only 1 selects AES_128_CBC; 0 and every other number give RC4_40.
     */
    public static net.zalvovan.CipherType getCipherType(int cipherTypeNum) {
        net.zalvovan.CipherType cipherTypeValue = net.zalvovan.CipherType.RC4_40;
        if (cipherTypeNum == 0) {
            cipherTypeValue = net.zalvovan.CipherType.RC4_40;
        } else if (cipherTypeNum == 1) {
            cipherTypeValue = net.zalvovan.CipherType.AES_128_CBC;
        }

        return cipherTypeValue;
    }

    /**
     * Entry point Unity must call before the other nm_* methods: it records the callback object
     * and enables the Session forwarding in onResume.
     */
    public static boolean nm_session_createSession(String cbgamobj) {
        // unity cb gameobject
        _cbGameObject = cbgamobj;

        isCalledCreateSession = true;

        // When an instance already exists it returns true without creating another; otherwise the
        // result of Session.createSession is returned.
        Session session = net.zalvovan.Session.getInstance();
        if (session != null) {
            return true;
        }

        return net.zalvovan.Session.createSession(UnityPlayer.currentActivity);
    }

    /**
     * The callback sends handlerNum, the Result, the option count and, per option, type value,
     * player ID, channel number and channel ID; handler 7 with no option list ends with "0$" after
     * the Result.
     */
    public static void nm_session_signIn(final int handlerNum) {
        Log.i(TAG, "nm_session_signIn");
        net.zalvovan.Session.getInstance().signIn(new net.zalvovan.Session.SignInListener() {
            @Override
            public void onSignIn(net.zalvovan.Result result, List<net.zalvovan.Session.ChannelConnectOption> channelConnectOptionList) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // A null list is sent the same way as an empty one, a single count of 0.
                if (channelConnectOptionList != null) {
                    addIntValue(res, channelConnectOptionList.size());
                    for (net.zalvovan.Session.ChannelConnectOption channelConnectOption : channelConnectOptionList) {
                        addIntValue(res, channelConnectOption.getType().getValue());
                        addStringValue(res, channelConnectOption.getPlayerID());
                        addIntValue(res, getChannelNumber(channelConnectOption.getChannel()));
                        addStringValue(res, channelConnectOption.getChannelID());
                    }
                } else {
                    addIntValue(res, 0);
                }
                Log.i(TAG, "nm_session_signIn_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_session_signIn_callback", res.toString());
            }
        });

    }

    /**
     * Installs a listener that stays on the Session, so every later channel sign-in reports with
     * the same handlerNum, not just the next one.
     */
    public static void nm_session_setChannelSignIn(final int handlerNum) {
        Log.i(TAG, "nm_session_addChannelSignIn");
        net.zalvovan.Session.getInstance().setChannelSignInListener(new net.zalvovan.Session.ChannelSignInListener() {
            @Override
            public void onChannelSignIn(net.zalvovan.Result result, net.zalvovan.Channel channel) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                addIntValue(res, getChannelNumber(channel));
                Log.i(TAG, "nm_session_setChannelSignIn_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_session_setChannelSignIn_callback", res.toString());
            }
        });
    }

    /**
     * Hands the work to ConnectToChannelRunnable on the UI thread, so this returns before the
     * connection attempt runs.
     */
    public static void nm_session_connectToChannel(final int channel, final int handlerNum) {
        Log.i(TAG, "nm_session_connectToChannel");

        UnityPlayer.currentActivity.runOnUiThread(new ConnectToChannelRunnable(channel, handlerNum));
    }

    public static void nm_session_selectChannelConnectOption(int type, int channel, String playerID, String channelID, String region, final int handlerNum) {
        Log.i(TAG, "nm_session_selectChannelConnectOption");
        // Rebuilds the option Unity chose from its numeric parts, using the same number mappings
        // as the sign-in callback, before passing it to the Session.
        net.zalvovan.Session.ChannelConnectOption option = new net.zalvovan.Session.ChannelConnectOption(getChannelConnectOptionType(type), playerID, getChannel(channel), channelID, region);
        net.zalvovan.Session.getInstance().selectChannelConnectOption(option, new net.zalvovan.Session.SelectChannelConnectOptionListener() {
            @Override
            public void onSelect(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_session_selectChannelConnectOption_callback", res.toString());
            }
        });
    }

    /**
     * The reply holds only handlerNum and the Result; the channel number is converted with
     * getChannel, so unknown numbers mean EveryZalvovan.
     */
    public static void nm_session_disconnectFromChannel(int channel, final int handlerNum) {
        Log.i(TAG, "nm_session_disconnectFromChannel");
        net.zalvovan.Session.getInstance().disconnectFromChannel(getChannel(channel), new net.zalvovan.Session.DisconnectFromChannelListener() {
            @Override
            public void onDisconnect(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_session_disconnectFromChannel_callback", res.toString());
            }
        });
    }

    public static void nm_session_resetSession() {
        Log.i(TAG, "nm_session_resetSession");
        // These getters call getInstance without a null check, unlike nm_session_setRegion, so a
        // Session must exist first.
        net.zalvovan.Session.getInstance().resetSession();
    }

    public static String nm_session_getPlayerID() {
        Log.i(TAG, "nm_session_getPlayerID");
        return net.zalvovan.Session.getInstance().getPlayerID();
    }

    public static String nm_session_getGameToken() {
        Log.i(TAG, "nm_session_getGameToken");
        return net.zalvovan.Session.getInstance().getGameToken();
    }

    /**
     * Returns "type$len$key$len$iv$" built from the cipher data, or null when the Session has none
     * for that type.
     */
    public static String nm_session_getCipherData(int cipherTypeNum) {
        Log.i(TAG, "nm_session_getCipherData");
        String ret = null;
        net.zalvovan.Cipher cipherData = net.zalvovan.Session.getInstance().getCipherData(getCipherType(cipherTypeNum));
        if (cipherData != null) {
            StringBuilder res = new StringBuilder();
            // The original number Unity passed is echoed back, not the mapped type, so an unknown
            // number such as 9 comes back as 9 even though RC4_40 was used.
            addIntValue(res, cipherTypeNum);
            addStringValue(res, cipherData.getSecretKey());
            addStringValue(res, cipherData.getAESInitialVector());
            ret = res.toString();
        }

        return ret;
    }

    public static String nm_session_getChannelID(int channel) {
        Log.i(TAG, "nm_session_getChannelID");
        return net.zalvovan.Session.getInstance().getChannelID(getChannel(channel));
    }

    public static String nm_session_getCountryCode() {
        Log.i(TAG, "nm_session_getCountryCode");
        return net.zalvovan.Session.getInstance().getCountryCode();
    }

    /**
     * Logs and does nothing when no Session exists yet, instead of throwing.
     */
    public static void nm_session_setRegion(final String region) {
        Log.i(TAG, "nm_session_setRegion");
        net.zalvovan.Session session = net.zalvovan.Session.getInstance();
        if (session == null) {
            Log.e(TAG, "session is null");
        } else {
            session.setRegion(region);
        }
    }

    public static String nm_session_getRegion() {
        Log.i(TAG, "nm_session_getRegion");
        // Gives null to Unity when no Session exists yet.
        String region = null;
        net.zalvovan.Session session = net.zalvovan.Session.getInstance();
        if (session == null) {
            Log.e(TAG, "session is null");
        } else {
            region = session.getRegion();
        }

        return region;
    }

    public static String nm_configuration_getSDKVersion() {
        return net.zalvovan.Configuration.getSDKVersion();
    }

    /**
     * Each configuration wrapper sets the current Unity activity as context before reading or
     * writing, so these can be called in any order, even before the Session exists.
     */
    public static String nm_configuration_getGameCode() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getGameCode();
    }

    public static void nm_configuration_setGameCode(String gameCode) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setGameCode(gameCode);
    }

    public static String nm_configuration_getZone() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getZone();
    }

    public static void nm_configuration_setZone(String zoneCode) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setZone(zoneCode);
    }

    /**
     * Saves the zone under "ZONE" in private preferences, with commit writing synchronously, then
     * finishes the activity, so the value is on disk before the activity closes.
     */
    public static void nm_configuration_setZone_Internal(String ztype){

        SharedPreferences pref;
        pref = UnityPlayer.currentActivity.getSharedPreferences("UNITYPLUGIN_SAMPLE", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("ZONE", ztype);
        edit.commit();

        UnityPlayer.currentActivity.finish();
    }

    public static String nm_configuration_getMarket()
    {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getMarket();
    }

    public static void nm_configuration_setMarket(String marketCode) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setMarket(marketCode);
    }

    public static boolean nm_configuration_getUseLog()
    {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getUseLog();
    }

    public static void nm_configuration_setUseLog(boolean use) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setUseLog(use);
    }

    public static int nm_configuration_getHttpTimeOutSec() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getHttpTimeOutSec();
    }

    public static void nm_configuration_setHttpTimeOutSec(int timeOutSec) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setHttpTimeOutSec(timeOutSec);
    }

    public static int nm_configuration_getMaxGameLogDataCount() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getMaxGameLogDataCount();
    }

    public static void nm_configuration_setMaxGameLogDataCount(int maxGameLogDataCount) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setMaxGameLogDataCount(maxGameLogDataCount);
    }

    public static int nm_configuration_getSendGameLogDataIntervalMin() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getSendGameLogDataIntervalMin();
    }

    public static void nm_configuration_setSendGameLogDataIntervalMin(int sendGameLogDataIntervalMin)
    {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setSendGameLogDataIntervalMin(sendGameLogDataIntervalMin);
    }

    public static boolean nm_configuration_getUseHeartBeat() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getUseHeartBeat();
    }

    public static void nm_configuration_setUseHeartBeat(boolean use)
    {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setUseHeartBeat(use);
    }

    /**
     * Maps the Language enum to 0 to 8 in declaration order; a value not listed returns 0, the
     * same as NONE.
     */
    public static int nm_configuration_getLanguage()
    {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.Language lang = net.zalvovan.Configuration.getLanguage();
        int langCode = 0;
        if (lang == net.zalvovan.Configuration.Language.NONE) {
            langCode = 0;
        } else if (lang == net.zalvovan.Configuration.Language.KOREAN) {
            langCode = 1;
        } else if (lang == net.zalvovan.Configuration.Language.JAPANESE) {
            langCode = 2;
        } else if (lang == net.zalvovan.Configuration.Language.ENGLISH) {
            langCode = 3;
        } else if (lang == net.zalvovan.Configuration.Language.THAI) {
            langCode = 4;
        } else if (lang == net.zalvovan.Configuration.Language.SIMPLIFIED_CHINESE) {
            langCode = 5;
        } else if (lang == net.zalvovan.Configuration.Language.TRADITIONAL_CHINESE) {
            langCode = 6;
        } else if (lang == net.zalvovan.Configuration.Language.TURKISH) {
            langCode = 7;
        } else if (lang == net.zalvovan.Configuration.Language.ARABIC) {
            langCode = 8;
        }

        return langCode;
    }

    public static void nm_configuration_setLanguage(int langNum)
    {
        // Inverse of nm_configuration_getLanguage: numbers outside 0 to 8 select NONE.
        net.zalvovan.Configuration.Language lang = net.zalvovan.Configuration.Language.NONE;
        if (langNum == 0) {
            lang = net.zalvovan.Configuration.Language.NONE;
        } else if (langNum == 1) {
            lang = net.zalvovan.Configuration.Language.KOREAN;
        } else if (langNum == 2) {
            lang = net.zalvovan.Configuration.Language.JAPANESE;
        } else if (langNum == 3) {
            lang = net.zalvovan.Configuration.Language.ENGLISH;
        } else if (langNum == 4) {
            lang = net.zalvovan.Configuration.Language.THAI;
        } else if (langNum == 5) {
            lang = net.zalvovan.Configuration.Language.SIMPLIFIED_CHINESE;
        } else if (langNum == 6) {
            lang = net.zalvovan.Configuration.Language.TRADITIONAL_CHINESE;
        } else if (langNum == 7) {
            lang = net.zalvovan.Configuration.Language.TURKISH;
        } else if (langNum == 8) {
            lang = net.zalvovan.Configuration.Language.ARABIC;
        }
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setLanguage(lang);
    }

    public static boolean nm_configuration_isGlobalGame() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.isGlobalGame();
    }

    public static void nm_configuration_setGlobalGame(boolean isGlobalGame) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setGlobalGame(isGlobalGame);
    }

    public static String nm_configuration_getRegionMode() {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        return net.zalvovan.Configuration.getRegionMode();
    }

    public static void nm_configuration_setRegionMode(String regionMode) {
        net.zalvovan.Configuration.setContext(UnityPlayer.currentActivity);
        net.zalvovan.Configuration.setRegionMode(regionMode);
    }

    /**
     * No null checks: a Session and cipher data for the chosen type must exist, or this throws;
     * nm_cipher_decrypt has the same precondition.
     */
    public static String nm_cipher_encrypt(final String cleartext, int cipherTypeNum) {
        net.zalvovan.Session session = net.zalvovan.Session.getInstance();
        net.zalvovan.Cipher cipherData = session.getCipherData(getCipherType(cipherTypeNum));
        return cipherData.encrypt(cleartext);
    }

    public static String nm_cipher_decrypt(final String encrypted, int cipherTypeNum) {
        net.zalvovan.Session session = net.zalvovan.Session.getInstance();
        net.zalvovan.Cipher cipherData = session.getCipherData(getCipherType(cipherTypeNum));
        return cipherData.decrypt(encrypted);
    }

    /**
     * Each view callback sends handlerNum and a state code: 0 opened, 1 closed, 2 failed, 3
     * rewarded, so handler 4 closing gives "4$1$". The listeners below repeat this for the
     * promotion, coupon, support, review, reward, free-charge and cafe views.
     */
    public static void nm_uiview_showNoticeView(int location, final int handlerNum) {
        Log.i(TAG, "nm_uiview_showNoticeView");

        net.zalvovan.UiView.showNoticeView(location, new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showNoticeView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showNoticeView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showNoticeView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showNoticeView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showNoticeView_callback", res.toString());
            }
        });
    }

    /**
     * Same four-state reply as the notice view, on nm_uiview_showPromotionView_callback.
     */
    public static void nm_uiview_showPromotionView(int location, final int handlerNum) {
        Log.i(TAG, "nm_uiview_showPromotionView");
        net.zalvovan.UiView.showPromotionView(location, new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showPromotionView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showPromotionView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showPromotionView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showPromotionView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showPromotionView_callback", res.toString());
            }
        });
    }

    /**
     * Same reply layout as the other views, on nm_uiview_showCouponView_callback.
     */
    public static void nm_uiview_showCouponView(final int handlerNum) {
        Log.i(TAG, "nm_uiview_showCouponView");
        net.zalvovan.UiView.showCouponView(new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCouponView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCouponView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCouponView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showCouponView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCouponView_callback", res.toString());
            }
        });
    }

    public static void nm_uiview_showCustomerSupportView(int pageNum, final int handlerNum) {
        Log.i(TAG, "nm_uiview_showCustomerSupportView");
        // Page numbers 0 to 4 select Home, FAQ, Inquiry, Guide and InquiryHistory; any other
        // number keeps Home.
        net.zalvovan.UiView.CustomerSupportPage page = net.zalvovan.UiView.CustomerSupportPage.Home;
        if (pageNum == 0) {
            page = net.zalvovan.UiView.CustomerSupportPage.Home;
        } else if (pageNum == 1) {
            page = net.zalvovan.UiView.CustomerSupportPage.FAQ;
        } else if (pageNum == 2) {
            page = net.zalvovan.UiView.CustomerSupportPage.Inquiry;
        } else if (pageNum == 3) {
            page = net.zalvovan.UiView.CustomerSupportPage.Guide;
        } else if (pageNum == 4) {
            page = net.zalvovan.UiView.CustomerSupportPage.InquiryHistory;
        }
        net.zalvovan.UiView.showCustomerSupportView(page, new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCustomerSupportView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCustomerSupportView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCustomerSupportView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showCustomerSupportView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCustomerSupportView_callback", res.toString());
            }
        });
    }

    /**
     * Same four-state reply, on nm_uiview_showGameReviewView_callback.
     */
    public static void nm_uiview_showGameReviewView(final int handlerNum) {
        Log.i(TAG, "nm_uiview_showGameReviewView");
        net.zalvovan.UiView.showGameReviewView(new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showGameReviewView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showGameReviewView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showGameReviewView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showGameReviewView_callback : " + res);
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showGameReviewView_callback", res.toString());
            }
        });
    }

    public static void nm_uiview_showExitViewWithCloseGameListener(String gameLinkUrl, final int handlerNum) {
        Log.i(TAG, "nm_uiview_showExitView");
        // The close callback carries only handlerNum, with no state code, on
        // nm_uiview_showExitView_callback.
        net.zalvovan.UiView.CloseGameListener closeGameListener = new net.zalvovan.UiView.CloseGameListener() {
            @Override
            public void onGameClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);

                Log.i(TAG, "nm_uiview_showExitView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showExitView_callback", res.toString());
            }
        };
        net.zalvovan.UiView.showExitView(gameLinkUrl, closeGameListener);
    }

    /**
     * Variant with no listener, so Unity gets no callback when the game closes.
     */
    public static void nm_uiview_showExitView(String gameLinkUrl) {
        Log.i(TAG, "nm_uiview_showExitView");
        net.zalvovan.UiView.showExitView(gameLinkUrl);
    }

    /**
     * The reward codes come as a JSON array; if it does not parse, the trace is printed and null
     * is passed on to UiView.
     */
    public static void nm_uiview_requestRewardViewData(String jsonRewardCodeArray, final int handlerNum) {
        Log.i(TAG, "nm_uiview_requestRewardViewData");
        List<String> rewardCodeList = null;
        try {
            JSONArray jsonRewardCodeArrayObj = new JSONArray(jsonRewardCodeArray);
            rewardCodeList = (List<String>) (List) Utils.toList(jsonRewardCodeArrayObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.UiView.reqeustRewardViewData(rewardCodeList, new net.zalvovan.UiView.RequestRewardViewDataListener() {
            @Override
            public void onReceived(net.zalvovan.Result result, List<net.zalvovan.UiView.RewardViewData> rewardViewDataList) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // Each reward sends four length-prefixed strings: code, game name, description and
                // image URL; a null or empty list gives a count of 0 and nothing after it.
                if (rewardViewDataList != null && rewardViewDataList.size() > 0) {
                    addIntValue(res, rewardViewDataList.size());

                    for (net.zalvovan.UiView.RewardViewData rewardViewData : rewardViewDataList) {
                        addStringValue(res, rewardViewData.getRewardCode());
                        addStringValue(res, rewardViewData.getGameName());
                        addStringValue(res, rewardViewData.getRewardDescription());
                        addStringValue(res, rewardViewData.getItemImageUrl());
                    }
                } else {
                    addIntValue(res, 0);
                }

                Log.i(TAG, "nm_uiview_requestRewardViewData_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_requestRewardViewData_callback", res.toString());
            }
        });
    }

    /**
     * Same JSON handling as nm_uiview_requestRewardViewData; the reply is the four-state view
     * callback.
     */
    public static void nm_uiview_showRewardView(String jsonRewardCodeArray, final int handlerNum) {
        Log.i(TAG, "nm_uiview_showRewardView");
        List<String> rewardCodeList = null;
        try {
            JSONArray jsonRewardCodeArrayObj = new JSONArray(jsonRewardCodeArray);
            rewardCodeList = (List<String>) (List) Utils.toList(jsonRewardCodeArrayObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.UiView.showRewardView(rewardCodeList, new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showRewardView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showRewardView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showRewardView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showRewardView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showRewardView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showRewardView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showRewardView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showRewardView_callback", res.toString());
            }
        });
    }

    /**
     * Same four-state reply, on nm_uiview_showFreeChargeView_callback.
     */
    public static void nm_uiview_showFreeChargeView(final int handlerNum) {
        Log.i(TAG, "nm_uiview_showFreeChargeView");
        net.zalvovan.UiView.showFreeChargeView(new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showFreeChargeView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showFreeChargeView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showFreeChargeView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showFreeChargeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showFreeChargeView_callback", res.toString());
            }
        });
    }

    /**
     * The cafe ID is passed through unchanged; the reply is the four-state view callback.
     */
    public static void nm_uiview_showCafeView(String cafeId, final int handlerNum) {
        Log.i(TAG, "nm_uiview_showCafeView");
        net.zalvovan.UiView.showCafeView(cafeId, new net.zalvovan.UiView.ShowViewListener() {
            @Override
            public void onOpened() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 0);

                Log.i(TAG, "nm_uiview_showCafeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCafeView_callback", res.toString());
            }

            @Override
            public void onClosed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 1);

                Log.i(TAG, "nm_uiview_showCafeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCafeView_callback", res.toString());
            }

            @Override
            public void onFailed() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 2);

                Log.i(TAG, "nm_uiview_showCafeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCafeView_callback", res.toString());
            }

            @Override
            public void onRewarded() {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addIntValue(res, 3);

                Log.i(TAG, "nm_uiview_showCafeView_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_uiview_showCafeView_callback", res.toString());
            }
        });
    }

    /**
     * Calls UiViewImpl directly with no listener, so nothing is reported back to Unity.
     */
    public static void nm_uiview_showFanPageView(String facebookFanPageID, String facebookFanPageUrl) {
        Log.i(TAG, "nm_uiview_showFanPageView");
        UiViewImpl.getInstance().showFanPage(facebookFanPageID, facebookFanPageUrl);
    }

    /**
     * Copies every element of playerIDArray, which must be non-null; toPlayerIDArrayCount does not
     * limit the copy.
     */
    public static void nm_push_sendPushNotification(String message, String[] playerIDArray, int toPlayerIDArrayCount, final int handlerNum) {
        Log.i(TAG, "nm_push_sendPushNotification");
        List<String> playerIDList = new ArrayList<String>();
        for (String playerID : playerIDArray) {
            playerIDList.add(playerID);
        }

        net.zalvovan.Push.sendPushNotification(message, playerIDList, new net.zalvovan.Push.SendPushNotificationListener() {
            @Override
            public void onSend(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_push_sendPushNotification_callback", res.toString());
            }
        });
    }

    /**
     * Parses player IDs from a JSON array; on a parse error null is sent to Push with the trace
     * printed, and the reply is handlerNum plus the Result.
     */
    public static void nm_push_sendPushNotification(String message, String jsonplayerIDArray, final int handlerNum) {
        Log.i(TAG, "nm_push_sendPushNotification");
        List<String> playerIDList = null;
        try {
            JSONArray playerIDArrayObj = new JSONArray(jsonplayerIDArray);
            playerIDList = (List<String>) (List) Utils.toList(playerIDArrayObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.Push.sendPushNotification(message, playerIDList, new net.zalvovan.Push.SendPushNotificationListener() {
            @Override
            public void onSend(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_push_sendPushNotification_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_push_sendPushNotification_callback", res.toString());
            }
        });
    }

    /**
     * Same as the JSON variant but also passes notificationID, and replies on the same callback
     * name, so Unity tells the two apart only by handlerNum.
     */
    public static void nm_push_sendPushNotificationWithNotificationID(String message, int notificationID, String jsonplayerIDArray, final int handlerNum) {
        Log.i(TAG, "nm_push_sendPushNotificationWithNotificationID.  notificationID  : " + notificationID);
        List<String> playerIDList = null;
        try {
            JSONArray playerIDArrayObj = new JSONArray(jsonplayerIDArray);
            playerIDList = (List<String>) (List) Utils.toList(playerIDArrayObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.Push.sendPushNotification(message, notificationID, playerIDList, new net.zalvovan.Push.SendPushNotificationListener() {
            @Override
            public void onSend(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_push_sendPushNotification_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_push_sendPushNotification_callback", res.toString());
            }
        });
    }

    /**
     * The reply carries handlerNum and the Result, not the new setting.
     */
    public static void nm_push_setUsePushNotification(boolean use, final int handlerNum) {
        Log.i(TAG, "nm_push_setUsePushNotification");
        net.zalvovan.Push.setUsePushNotification(use, new net.zalvovan.Push.SetUsePushNotificationListener() {
            @Override
            public void onSet(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_push_setUsePushNotification_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_push_setUsePushNotification_callback", res.toString());
            }
        });
    }

    /**
     * Shares its callback name with nm_push_setUsePushNotification.
     */
    public static void nm_push_setUsePushNotificationWithNotificationID(boolean use, int notificationID, final int handlerNum) {
        Log.i(TAG, "nm_push_setUsePushNotificationWithNotificationID.  notificationID  : " + notificationID);
        net.zalvovan.Push.setUsePushNotification(use, notificationID, new net.zalvovan.Push.SetUsePushNotificationListener() {
            @Override
            public void onSet(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_push_setUsePushNotification_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_push_setUsePushNotification_callback", res.toString());
            }
        });
    }

    /**
     * Reply is handlerNum, Result and the flag as "true$" or "false$".
     */
    public static void nm_push_getUsePushNotification(final int handlerNum) {
        Log.i(TAG, "nm_push_getUsePushNotification");
        net.zalvovan.Push.getUsePushNotification(new net.zalvovan.Push.GetUsePushNotificationListener() {
            @Override
            public void onGet(net.zalvovan.Result result, boolean use) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                addBooleanValue(res, use);

                Log.i(TAG, "nm_push_getUsePushNotification_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_push_getUsePushNotification_callback", res.toString());
            }
        });
    }

    /**
     * Each entry sends its notification ID and flag, so two entries (3 on, 5 off) give
     * "2$3$true$5$false$" after the Result.
     */
    public static void nm_push_getUsePushNotificationList(final int handlerNum) {
        Log.i(TAG, "nm_push_getUsePushNotification");
        net.zalvovan.Push.getUsePushNotificationList(new net.zalvovan.Push.GetUsePushNotificationListListener() {
            @Override
            public void onGet(net.zalvovan.Result result, List<net.zalvovan.Push.UsePush> usePushList) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                if (usePushList != null && usePushList.size() > 0) {
                    addIntValue(res, usePushList.size());

                    for (net.zalvovan.Push.UsePush usePush : usePushList) {
                        addIntValue(res, usePush.getNotificationID());
                        addBooleanValue(res, usePush.isUse());
                    }
                } else {
                    addIntValue(res, 0);
                }

                Log.i(TAG, "nm_push_getUsePushNotificationList_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_push_getUsePushNotificationList_callback", res.toString());
            }
        });
    }

    /**
     * Extras arrive as a JSON object; a parse failure leaves extras null and still schedules the
     * notification.
     */
    public static int nm_push_setLocalNotification(int sec, String message, int notificationID, String soundFileName, String jsonExtras) {
        Log.i(TAG, "nm_push_setLocalNotification");
        Map<String, Object> extras = null;
        try {
            JSONObject jsonExtrasDataObj = new JSONObject(jsonExtras);
            extras = Utils.toMap(jsonExtrasDataObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return net.zalvovan.Push.setLocalNotification(sec, message, notificationID, soundFileName, extras);
    }

    public static boolean nm_push_cancelLocalNotification(int localPushID) {
        Log.i(TAG, "nm_push_cancleLocalNotification");
        return net.zalvovan.Push.cancelLocalNotification(localPushID);
    }

    /**
     * A parse failure passes null permissions to the Facebook wrapper.
     */
    public static void nm_facebook_addpermissions(final String permissionsArray) {
        Log.i(TAG, "nm_facebook_addpermissions");
        List<String> permissions = null;
        try {
            JSONArray permissionsJsonArray = new JSONArray(permissionsArray);
            permissions = (List<String>) (List) Utils.toList(permissionsJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.Facebook.addPermissions(permissions);
    }

    public static void nm_kakao_requestMyProfile(final int handlerNum) {
        Log.i(TAG, "nm_kakao_requestMyProfile");
        net.zalvovan.Kakao.requestMyProfile(new net.zalvovan.Kakao.RequestMyProfileListener() {
            @Override
            public void onReceived(net.zalvovan.Result result, net.zalvovan.Kakao.KakaoProfile kakaoProfile) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // A null profile still sends five empty strings ("0$$") and two false flags, so
                // the reader sees the same field count either way.
                if (kakaoProfile != null) {
                    addStringValue(res, kakaoProfile.getPlayerID());
                    addStringValue(res, kakaoProfile.getKakaoID());
                    addStringValue(res, kakaoProfile.getNickname());
                    addStringValue(res, kakaoProfile.getProfileImageURL());
                    addStringValue(res, kakaoProfile.getHashedUserKey());
                    addBooleanValue(res, kakaoProfile.getMessageBlocked());
                    addBooleanValue(res, kakaoProfile.getSupportedDevice());
                } else {
                    addStringValue(res, null);
                    addStringValue(res, null);
                    addStringValue(res, null);
                    addStringValue(res, null);
                    addStringValue(res, null);
                    addBooleanValue(res, false);
                    addBooleanValue(res, false);
                }

                Log.i(TAG, "nm_kakao_requestMyProfile_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_kakao_requestMyProfile_callback", res.toString());
            }
        });
    }

    public static void nm_kakao_requestFriends(final int handlerNum) {
        Log.i(TAG, "nm_kakao_requestFriends");
        net.zalvovan.Kakao.requestFriends(new net.zalvovan.Kakao.RequestFriendsListener() {
            @Override
            public void onReceived(net.zalvovan.Result result, List<net.zalvovan.Kakao.KakaoProfile> appBuddyList, List<net.zalvovan.Kakao.KakaoProfile> buddyList) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // Friends are sent as a count followed by one length-prefixed JSON array string;
                // with no friends only "0$" is written and the JSON string is left out, so the
                // reader must skip it when the count is 0.
                if (appBuddyList != null && appBuddyList.size() > 0) {
                    addIntValue(res, appBuddyList.size());

                    JSONArray appFriends = new JSONArray();
                    for (net.zalvovan.Kakao.KakaoProfile kakaoProfile : appBuddyList) {
                        JSONObject profile = new JSONObject();
                        // A profile whose put throws is skipped, so the JSON array can hold fewer
                        // entries than the count sent before it.
                        try {
                            profile.put("playerID", kakaoProfile.getPlayerID());
                            profile.put("kakaoUserID", kakaoProfile.getKakaoID());
                            profile.put("nickname", kakaoProfile.getNickname());
                            profile.put("profileImageUrl", kakaoProfile.getProfileImageURL());
                            profile.put("hashedUserKey", kakaoProfile.getHashedUserKey());
                            profile.put("messageBlocked", kakaoProfile.getMessageBlocked());
                            profile.put("supportedDevice", kakaoProfile.getSupportedDevice());

                            appFriends.put(profile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    addStringValue(res, appFriends.toString());
                } else {
                    addIntValue(res, 0);
                }

                // Non-app friends follow the app friends in the same layout.
                if (buddyList != null && buddyList.size() > 0) {
                    addIntValue(res, buddyList.size());
                    JSONArray nonAppFriends = new JSONArray();
                    for (net.zalvovan.Kakao.KakaoProfile kakaoProfile : buddyList) {
                        JSONObject profile = new JSONObject();
                        try {
                            profile.put("playerID", kakaoProfile.getPlayerID());
                            profile.put("kakaoUserID", kakaoProfile.getKakaoID());
                            profile.put("nickname", kakaoProfile.getNickname());
                            profile.put("profileImageUrl", kakaoProfile.getProfileImageURL());
                            profile.put("hashedUserKey", kakaoProfile.getHashedUserKey());
                            profile.put("messageBlocked", kakaoProfile.getMessageBlocked());
                            profile.put("supportedDevice", kakaoProfile.getSupportedDevice());

                            nonAppFriends.put(profile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    addStringValue(res, nonAppFriends.toString());
                } else {
                    addIntValue(res, 0);
                }

                Log.i(TAG, "nm_kakao_requestFriends_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_kakao_requestFriends_callback", res.toString());
            }
        });
    }

    public static void nm_kakao_sendMessage(String kakaoID, String templateID, String executeURL, String jsonTagDic, final int handlerNum) {
        Log.i(TAG, "nm_kakao_sendMessage kakaoID:" + kakaoID + ", templateID:" + templateID + ", executeURL:" + executeURL + ", jsonTagDic:" + jsonTagDic);
        net.zalvovan.Kakao.KakaoProfile kakaoProfile = new net.zalvovan.Kakao.KakaoProfile();
        kakaoProfile.setKakaoID(kakaoID);

        // Only String values from the tag JSON are kept: {"a":"x","b":1} yields just a=x; on a
        // parse error the map stays empty.
        Map<String, String> jsonTagMap = new HashMap<String, String>();
        try {
            JSONObject jsonTagDicObj = new JSONObject(jsonTagDic);
            Map<String, Object> objectMap = Utils.toMap(jsonTagDicObj);
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                if (entry.getValue() instanceof String) {
                    jsonTagMap.put(entry.getKey(), (String) entry.getValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.Kakao.sendMessage(kakaoProfile, templateID, executeURL, jsonTagMap, new net.zalvovan.Kakao.SendMessageListener() {
            @Override
            public void onSend(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_kakao_sendMessage_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_kakao_sendMessage_callback", res.toString());
            }
        });
    }

    public static void nm_kakao_sendMessageWithBitmap(String kakaoID, String templateID, String imageFilePath, String executeURL, String jsonTagDic, final int handlerNum) {
        Log.i(TAG, "nm_kakao_sendMessageWithBitmap kakaoID:"+kakaoID+", templateID:"+templateID+", imageFilePath:"+imageFilePath+", executeURL:"+executeURL+", jsonTagDic:"+jsonTagDic);

        net.zalvovan.Kakao.KakaoProfile kakaoProfile =  new net.zalvovan.Kakao.KakaoProfile();
        kakaoProfile.setKakaoID(kakaoID);

        Bitmap bitmap = null;
        // The stream is closed by try-with-resources; if the file is missing or cannot be decoded,
        // bitmap stays null and the message is still sent.
        try (FileInputStream in = new FileInputStream(imageFilePath)) {
            BufferedInputStream buf = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> jsonTagMap = new HashMap<String, String>();
        try {
            JSONObject jsonTagDicObj = new JSONObject(jsonTagDic);
            Map<String, Object> objectMap = Utils.toMap(jsonTagDicObj);
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                if (entry.getValue() instanceof String) {
                    jsonTagMap.put(entry.getKey(), (String) entry.getValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bitmap variant shares its callback name with nm_kakao_sendMessage.
        net.zalvovan.Kakao.sendMessage(kakaoProfile, templateID, bitmap, executeURL, jsonTagMap, new net.zalvovan.Kakao.SendMessageListener() {
            @Override
            public void onSend(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_kakao_sendMessage_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_kakao_sendMessage_callback", res.toString());
            }
        });
    }

    public static void nm_kakao_postStory(String imageFilePath, String message, String executeURL, final int handlerNum) {
        Log.i(TAG, "nm_kakao_postStory imageFilePath:" + imageFilePath + ", message:" + message + ", executeURL:" + executeURL);
        Bitmap bitmap = null;
        // Same image loading as nm_kakao_sendMessageWithBitmap; a null bitmap is still handed to
        // postStory.
        try (FileInputStream in = new FileInputStream(imageFilePath)) {
            BufferedInputStream buf = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        net.zalvovan.Kakao.postStory(bitmap, message, executeURL, new net.zalvovan.Kakao.PostStoryListener() {
            @Override
            public void onPost(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_kakao_postStory_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_kakao_postStory_callback", res.toString());
            }
        });
    }

    public static void nm_kakao_unregister(final int handlerNum) {
        Log.i(TAG, "nm_kakao_unregister handlerNum:" + handlerNum);
        // Reply is handlerNum and the Result.
        net.zalvovan.Kakao.unregister(new net.zalvovan.Kakao.UnregisterListener() {
            @Override
            public void onUnregister(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_kakao_unregister_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_kakao_unregister_callback", res.toString());
            }
        });
    }

    public static String nm_kakao_getExecuteURL() {
        Log.i(TAG, "nm_kakao_getExecuteURL");
        return net.zalvovan.Kakao.getExecuteUrl();
    }

    public static void nm_facebook_requestMyProfile(final int handlerNum) {
        Log.i(TAG, "nm_facebook_requestMyProfile");
        net.zalvovan.Facebook.requestMyProfile(new net.zalvovan.Facebook.RequestMyProfileListener() {
            @Override
            public void onReceived(net.zalvovan.Result result, net.zalvovan.Facebook.FacebookProfile facebookProfile) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // A null profile sends three empty strings so the layout matches the non-null
                // case.
                if (facebookProfile != null) {
                    addStringValue(res, facebookProfile.getPlayerID());
                    addStringValue(res, facebookProfile.getFacebookID());
                    addStringValue(res, facebookProfile.getName());
                } else {
                    addStringValue(res, null);
                    addStringValue(res, null);
                    addStringValue(res, null);
                }

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_requestMyProfile_callback", res.toString());
            }
        });
    }

    public static void nm_facebook_requestFriends(final int handlerNum) {
        Log.i(TAG, "nm_facebook_requestFriends");
        net.zalvovan.Facebook.requestFriends(new net.zalvovan.Facebook.RequestFriendsListener() {
            @Override
            public void onReceived(net.zalvovan.Result result, List<net.zalvovan.Facebook.FacebookProfile> facebookProfileList) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // Same count-then-JSON layout as the Kakao friend lists, with playerID, facebookID
                // and name per entry.
                if (facebookProfileList != null && facebookProfileList.size() > 0) {
                    addIntValue(res, facebookProfileList.size());

                    JSONArray friends = new JSONArray();
                    for (net.zalvovan.Facebook.FacebookProfile facebookProfile : facebookProfileList) {
                        JSONObject profile = new JSONObject();
                        try {
                            profile.put("playerID", facebookProfile.getPlayerID());
                            profile.put("facebookID", facebookProfile.getFacebookID());
                            profile.put("name", facebookProfile.getName());

                            friends.put(profile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    addStringValue(res, friends.toString());
                } else {
                    addIntValue(res, 0);
                }

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_requestFriends_callback", res.toString());
            }
        });
    }

    public static void nm_facebook_inviteFriends(String message, String title, final int handlerNum) {
        Log.i(TAG, "nm_facebook_inviteFriends");
        net.zalvovan.Facebook.inviteFriends(message, title, new net.zalvovan.Facebook.InviteFriendsListener() {
            @Override
            public void onInvite(net.zalvovan.Result result, List<String> facebookIDList) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // Invited IDs are sent as a JSON array of {"facebookID": ...} objects after the
                // count.
                if (facebookIDList != null && facebookIDList.size() > 0) {
                    addIntValue(res, facebookIDList.size());

                    JSONArray facebookIDs = new JSONArray();
                    for (String facebookID : facebookIDList) {
                        JSONObject id = new JSONObject();
                        try {
                            id.put("facebookID", facebookID);
                            facebookIDs.put(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    addStringValue(res, facebookIDs.toString());
                } else {
                    addIntValue(res, 0);
                }

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_inviteFriends_callback", res.toString());
            }
        });
    }

    public static void nm_facebook_requestInviters(final int handlerNum) {
        Log.i(TAG, "nm_facebook_requestInviters");
        net.zalvovan.Facebook.requestInviters(new net.zalvovan.Facebook.RequestInvitersListener() {
            @Override
            public void onReceived(net.zalvovan.Result result, List<net.zalvovan.Facebook.FacebookProfile> facebookProfileList) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);
                // Same layout as nm_facebook_requestFriends, on its own callback name.
                if (facebookProfileList != null && facebookProfileList.size() > 0) {
                    addIntValue(res, facebookProfileList.size());

                    JSONArray inviters = new JSONArray();
                    for (net.zalvovan.Facebook.FacebookProfile facebookProfile : facebookProfileList) {
                        JSONObject profile = new JSONObject();
                        try {
                            profile.put("playerID", facebookProfile.getPlayerID());
                            profile.put("facebookID", facebookProfile.getFacebookID());
                            profile.put("name", facebookProfile.getName());

                            inviters.put(profile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    addStringValue(res, inviters.toString());
                } else {
                    addIntValue(res, 0);
                }

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_requestInviters_callback", res.toString());
            }
        });
    }

    /**
     * Copies every element of playerIDArray, which must be non-null; count is not used to limit
     * the copy.
     */
    public static void nm_facebook_deleteInviters(String[] playerIDArray, int count, final int handlerNum) {
        Log.i(TAG, "nm_facebook_deleteInviters");

        List<String> playerIDList = new ArrayList<String>();
        for (String playerID : playerIDArray) {
            playerIDList.add(playerID);
        }

        net.zalvovan.Facebook.deleteInviters(playerIDList, new net.zalvovan.Facebook.DeleteInvitersListener() {
            @Override
            public void onDelete(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_deleteInviters_callback", res.toString());
            }
        });
    }

    /**
     * JSON variant; a parse failure passes null to deleteInviters.
     */
    public static void nm_facebook_deleteInviters(String jsonplayerIDArray, final int handlerNum) {
        Log.i(TAG, "nm_facebook_deleteInviters");
        List<String> playerIDList = null;
        try {
            JSONArray playerIDArrayObj = new JSONArray(jsonplayerIDArray);
            playerIDList = (List<String>) (List) Utils.toList(playerIDArrayObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.Facebook.deleteInviters(playerIDList, new net.zalvovan.Facebook.DeleteInvitersListener() {
            @Override
            public void onDelete(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_facebook_deleteInviters_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_deleteInviters_callback", res.toString());
            }
        });
    }

    public static void nm_facebook_postPhoto(String message, String imageFilePath, final int handlerNum) {
        Log.i(TAG, "nm_facebook_postPhoto message:" + message + ", imageFilePath:" + imageFilePath);
        Bitmap bitmap = null;
        // The image is loaded the same way as for the Kakao posts; a failed load posts with a null
        // bitmap.
        try (FileInputStream in = new FileInputStream(imageFilePath)) {
            BufferedInputStream buf = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        net.zalvovan.Facebook.postPhoto(message, bitmap, new net.zalvovan.Facebook.PostPhotoListener() {
            @Override
            public void onPost(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_postPhoto_callback", res.toString());
            }
        });
    }

    /**
     * The arguments pass through static fields to the UI-thread runnable.
     */
    public static void nm_facebook_postStatusUpdate(String message, String name, String picture, String link, String caption, String description, final int handlerNum) {
        Log.i(TAG, "nm_facebook_postStatusUpdate");
        // The fields are shared by all callers, so a second call before the runnable runs replaces
        // the first call's values.
        Strmessage = message;
        Strname = name;
        Strpicture = picture;
        Strlink = link;
        Strcaption = caption;
        Strdescription = description;

        UnityPlayer.currentActivity.runOnUiThread(new PostStatusUpdateRunnable(handlerNum));
    }

    /**
     * Posts the status update on the UI thread and replies with handlerNum and the Result on
     * nm_facebook_postStatusUpdate_callback.
     */
    protected void Facebook_Post(String message, String name, String picture, String link, String caption, String description, final int handlerNum) {

        // When already on the UI thread, runOnUiThread runs the action at once, with no delay.
        runOnUiThread(new Runnable() {
            public void run() {
                net.zalvovan.Facebook.postStatusUpdate(message, name, picture, link, caption, description, new net.zalvovan.Facebook.PostStatusUpdateListener() {
                    @Override
                    public void onPost(net.zalvovan.Result result) {
                        StringBuilder res = new StringBuilder();
                        addIntValue(res, handlerNum);
                        addResultValue(res, result);

                        UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_postStatusUpdate_callback", res.toString());
                    }
                });
            }
        });
    }

    public static void nm_facebook_postStatusUpdateWithName(String name, String picture, String link, String caption, String description, String jsonExtras, final int handlerNum) {
        Log.i(TAG, "nm_facebook_postStatusUpdate");

        // The raw Map cast is unchecked, so the map keeps whatever value types Utils.toMap
        // produced from the JSON.
        Map<String, String> extras = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonExtras);
            extras = (Map)Utils.toMap(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.Facebook.postStatusUpdate(name, picture, link, caption, description, extras, new net.zalvovan.Facebook.PostStatusUpdateListener() {
            @Override
            public void onPost(net.zalvovan.Result result) {
                StringBuilder res = new StringBuilder();
                addIntValue(res, handlerNum);
                addResultValue(res, result);

                Log.i(TAG, "nm_facebook_postStatusUpdate_callback : " + res.toString());
                UnityPlayer.UnitySendMessage(_cbGameObject, "nm_facebook_postStatusUpdate_callback", res.toString());
            }
        });
    }

    public static void nm_log_sendGameLog(int logID, int detailID, String pcSeq, String jsonLogDataDic) {
        Log.i(TAG, "nm_log_sendGameLog");
        // A parse failure sends the log with null data and the trace printed.
        Map<String, Object> logDataDic = null;
        try {
            JSONObject jsonLogDataObj = new JSONObject(jsonLogDataDic);
            logDataDic = Utils.toMap(jsonLogDataObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        net.zalvovan.Log.sendGameLog(logID, detailID, pcSeq, logDataDic);
    }

    public void JNICall_U_DeviceID()
    {
        // Sends the Settings.Secure ANDROID_ID to CLocaleManager.
        String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e(TAG, "androidId =" + androidId );
        UnityPlayer.UnitySendMessage("CLocaleManager","Call_J_O_SetPushID_DK", androidId);
    }

    public void JNICall_U_CheckCountryCode()
    {
        // Sends only the locale's country code; the display name and language are logged but not
        // sent.
        Locale locale = this.getResources().getConfiguration().locale;
        String ctryName = locale.getDisplayCountry();
        String ctryCode = locale.getCountry();
        String ctryLang = locale.getLanguage();

        Log.e(TAG, "Country = " + ctryName);
        Log.e(TAG, "country = " + ctryCode);
        Log.e(TAG, "Language = " + ctryLang);

        UnityPlayer.UnitySendMessage("CLocaleManager","Call_J_O_CheckCountryCode", ctryCode);
    }

    public void JNICall_U_CheckAccelerometerRotation()
    {
        // Reports the same auto-rotate setting used in onConfigurationChanged, but to a different
        // method name.
        int isAuto = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        String CertValue;

        if(isAuto == 0)
        {
            Log.e(TAG, "AccelerometerRotation OFF");
            CertValue = "OFF";
            UnityPlayer.UnitySendMessage("CAccelerometerManager","Call_J_O_CheckAccelerometerRotation", CertValue);
        }
        else
        {
            Log.e(TAG, "AccelerometerRotation ON");
            CertValue = "ON";
            UnityPlayer.UnitySendMessage("CAccelerometerManager","Call_J_O_CheckAccelerometerRotation", CertValue);
        }
    }

    public void JNICall_U_SetLocalPush(String strId, String strTime, String msgans)
    {
        // Both strings must be numeric; a NumberFormatException propagates to the caller.
        int nID 		= Integer.parseInt(strId);
        long ltime 		= Long.parseLong(strTime);

        setAmList(NMUnityPlayerActivity.this, nID, ltime, msgans);
    }

    public void JNICall_U_UnSetLocalPush(String strId, String msgans)
    {
        // Cancels the alarm matching the same id; msgans does not affect matching.
        int nID 		= Integer.parseInt(strId);
        UnsetAmList(NMUnityPlayerActivity.this, nID, msgans);
    }

    /**
     * Schedules a broadcast to CBRAmAction with the id and message, time milliseconds from now.
     */
    private void setAmList(Context con, int id, long time, String msgans) {
        Intent intent = new Intent(con, CBRAmAction.class);
        intent.setAction("com.cysazo.block.CBRAmAction");
        intent.putExtra("id", id);
        intent.putExtra("msg", msgans);
        // PendingIntent matching compares action, component and request code but not extras. So
        // the "msg" extra plays no part in finding this alarm again, and FLAG_UPDATE_CURRENT puts
        // this call's message into it.
        PendingIntent pintent = PendingIntent.getBroadcast(con, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the elapsed-realtime clock, which counts from boot and ignores wall-clock changes;
        // time 60000 fires about one minute after this call.
        long baseTime = SystemClock.elapsedRealtime();
        baseTime = baseTime + time;
        AlarmManager am = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first removes any alarm already set for this id, so repeated calls with the
        // same id keep one alarm.
        am.cancel(pintent);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, baseTime, 0,
                pintent);
    }

    private void UnsetAmList(Context con, int id, String msgans) {
        Intent intent = new Intent(con, CBRAmAction.class);
        intent.setAction("com.cysazo.block.CBRAmAction");
        intent.putExtra("id", id);
        intent.putExtra("msg", msgans);
        // Flag 0 returns the existing PendingIntent when one matches, so cancel finds the alarm
        // set by setAmList with the same id.
        PendingIntent pintent = PendingIntent.getBroadcast(con, id, intent, 0);

        AlarmManager am = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pintent);
    }

    public void JNICall_U_SendMessageForFacebook(String strFacebookID, String strcontent, String strAll, String strReceiveCount, String strInvite)
    {
        Log.e(TAG, "JNICall_U_SendMessageForFacebookJNICall_U_SendMessageForFacebook");
        sendMessageForFacebook(strFacebookID, strcontent, strAll, strReceiveCount, strInvite);
    }

    /**
     * Inputs of the pending Facebook request dialog, copied from the JNI arguments and read later
     * on the UI thread.
     */
    private String  strBooleanAll = "";
    private String  strMessage = "";
    private String  strID = "";
    private int  nReceiveCount = 0;
    private String  strInvite = "";

    protected void sendMessageForFacebook(String receiverId, String message, String strAll, String strReceiveCount, String strinvite) {

        this.strBooleanAll = strAll;
        this.strMessage = message;
        this.strID = receiverId;
        // A non-numeric receive count throws here before the dialog is scheduled.
        this.nReceiveCount = Integer.parseInt(strReceiveCount);
        this.strInvite = strinvite;

        runOnUiThread(new Runnable() {
            public void run() {

                Log.e(TAG, "sendMessageForFacebook");
                Log.e(TAG, strID);
                Log.e(TAG, strMessage);

                // The "to" value is the receiver ID string as given; the "ALL" check does not
                // change it.
                Bundle params = new Bundle();
                if (strBooleanAll.equals("ALL")) {
                    params.putString("to", strID); // id must be separated by commas
                } else {
                    params.putString("to", strID); // id must be separated by commas
                }
                params.putString("message", strMessage);
                // "frictionless" and "limit" are passed as Facebook request dialog parameters.
                params.putString("limit", "100");
                params.putString("frictionless", "1");

                WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(NMUnityPlayerActivity.this,
                        com.facebook.Session.getActiveSession(),
                        params))
                        .setOnCompleteListener((new WebDialog.OnCompleteListener() {
                                    @Override
                                    public void onComplete(Bundle values, FacebookException error) {
                                        // Replies "code/invites": 1 when a request ID came back, 0
                                        // when it did not, 2 when cancelled, -1 on other errors;
                                        // the invites part stays "NO" on errors.
                                        String strAllInvites = "NO";
                                        if (error != null) {
                                            if (error instanceof FacebookOperationCanceledException) {

                                                Log.e(TAG, "Request cancelled");
                                                UnityPlayer.UnitySendMessage("CLoginManager", "Call_J_O_ComplatedSendMessageForFacebook", "2" + "/" + strAllInvites);
                                            } else {

                                                Log.e(TAG, "Network Error");
                                                UnityPlayer.UnitySendMessage("CLoginManager", "Call_J_O_ComplatedSendMessageForFacebook", "-1" + "/" + strAllInvites);
                                            }
                                        } else {

                                            // With strInvite "YES" the recipients "to[0]" to
                                            // "to[n-1]" are joined by commas, so two recipients a
                                            // and b give "1/a,b".
                                            if (strInvite.equals("YES")) {
                                                for (int iCount = 0; iCount < nReceiveCount; iCount++) {
                                                    if (iCount == 0) {
                                                        strAllInvites = values.getString("to[" + 0 + "]");
                                                    } else {
                                                        String strTo = "to[" + iCount + "]";
                                                        strAllInvites = strAllInvites + "," + values.getString(strTo);
                                                    }
                                                }
                                            }

                                            Log.e(TAG, "values = " + values.toString());
                                            // A missing "request" key is treated as a cancel, code
                                            // 0.
                                            final String requestId = values.getString("request");
                                            if (requestId != null) {

                                                Log.e(TAG, "Request sent");
                                                UnityPlayer.UnitySendMessage("CLoginManager", "Call_J_O_ComplatedSendMessageForFacebook", "1" + "/" + strAllInvites);
                                            } else {

                                                Log.e(TAG, "Request cancelled");
                                                UnityPlayer.UnitySendMessage("CLoginManager", "Call_J_O_ComplatedSendMessageForFacebook", "0" + "/" + strAllInvites);
                                            }
                                        }
                                    }
                                })
                        )
                        .build();
                // The dialog is built and shown on the UI thread inside this runnable.
                requestsDialog.show();
            }
        });
    }


    public void JNICall_U_GetBuddyForFacebook(String strNext)
    {
        // Forwards the paging cursor; an empty string asks for the first page.
        getBuddyForFacebook(strNext);
    }

    /**
     * Query parameters for the friend paging requests, replaced on each call: m_Params for the
     * invitable friends, m_TagParams for the taggable friends.
     */
    Bundle m_Params = new Bundle();
    Bundle m_TagParams = new Bundle();
    /**
     * Pages through /me/invitable_friends, 50 per page, asking for id, name and a 180 by 180
     * picture; a non-empty strNext adds it as the "after" cursor.
     */
    void getBuddyForFacebook(String strNext) {

        m_Params = new Bundle();
        if (strNext.isEmpty()) {
            m_Params.putString("limit", "50");
        } else {
            m_Params.putString("pretty", "0");
            m_Params.putString("limit", "50");
            m_Params.putString("after", strNext);
        }
        m_Params.putString("fields", "id,name,picture.width(180).height(180)");

        runOnUiThread(new Runnable() {
            public void run() {

                RequestBatch rebatch = new RequestBatch();
                // The batch times out after 15000 ms.
                rebatch.setTimeout(1000 * 15);

                rebatch.add(new Request(com.facebook.Session.getActiveSession(), "/me/invitable_friends", m_Params, HttpMethod.GET, new Request.Callback() {

                    public void onCompleted(Response response) {
                        Log.e(TAG, "1" + response.toString());

                        FacebookRequestError error = response.getError();
                        if (error != null && response != null) {
                            Log.e(TAG, error.toString());
                            // Errors are reported as "0" followed by three "null" lines; success
                            // sends "1", the data JSON and the paging JSON on three lines.
                            String mResult = "0" + "\n" + "null" + "\n" + "null" +"\n" + "null";
                            UnityPlayer.UnitySendMessage("CLoginManager","Call_J_O_ComplatedGetBuddyForFacebook", mResult);
                        } else {
                            // "data" and "paging" come from the Graph response; a missing paging
                            // object is sent as an empty third line.
                            JSONArray dataArray = (JSONArray) response.getGraphObject().getProperty("data");
                            JSONObject paging = (JSONObject) response.getGraphObject().getProperty("paging");
                            String pagingText;
                            Log.e(TAG, dataArray.toString());

                            if(paging == null) {
                                pagingText = "";
                                Log.e(TAG, "dataArray2 null");
                            }
                            else {
                                pagingText = paging.toString();
                                Log.e(TAG, paging.toString());
                            }

                            String mResult = "1" + "\n" + dataArray.toString() + "\n" + pagingText;

                            UnityPlayer.UnitySendMessage("CLoginManager","Call_J_O_ComplatedGetBuddyForFacebook", mResult);

                        }
                    }
                }));

                rebatch.executeAsync();
            }

        });
    }

    public void JNICall_U_GetTagBuddyForFacebook(String strNext)
    {
        getTagBuddyForFacebook(strNext);
    }

    /**
     * Same paging as getBuddyForFacebook, but for /me/taggable_friends and with no "fields"
     * parameter.
     */
    void getTagBuddyForFacebook(String strNext)
    {

        m_TagParams = new Bundle();
        if(strNext.isEmpty()) {
            m_TagParams.putString("limit", "50");
        }
        else {
            m_TagParams.putString("pretty", "0");
            m_TagParams.putString("limit", "50");
            m_TagParams.putString("after", strNext);
        }
        runOnUiThread(new Runnable() {
            public void run() {

                // Runs a single request without a batch, so no timeout is set here.
                Request requests = new Request(com.facebook.Session.getActiveSession(), "/me/taggable_friends", m_TagParams, HttpMethod.GET, new Request.Callback()
                {
                    public void onCompleted(Response response) {
                        FacebookRequestError error = response.getError();
                        if (error != null && response != null) {
                            // Same error and success line layout as the invitable friends query,
                            // on the tag callback name.
                            String mResult = "0" + "\n" + "null" + "\n" + "null" +"\n" + "null";
                            UnityPlayer.UnitySendMessage("CLoginManager","Call_J_O_ComplatedGetTagBuddyForFacebook", mResult);
                        } else {
                            JSONArray dataArray = (JSONArray) response.getGraphObject().getProperty("data");
                            JSONObject paging = (JSONObject) response.getGraphObject().getProperty("paging");
                            String pagingText;

                            if(paging == null) {
                                pagingText = "";
                            }
                            else {
                                pagingText = paging.toString();
                            }

                            String mResult = "1" + "\n" + dataArray.toString() + "\n" + pagingText;

                            UnityPlayer.UnitySendMessage("CLoginManager","Call_J_O_ComplatedGetTagBuddyForFacebook", mResult);

                        }
                    }
                });
                requests.executeAsync();
            }
        });

    }

    public void JNICall_U_DetectAppFalsification()
    {

    }

    //GameCenter//////////////////////////////////////////////////////////
    public void JNICall_U_GameCenterLogin() {

        // Marks the login as requested, so a connection failure launches resolution, then starts
        // the connection.
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    public void JNICall_U_GameCenterLogout() {

        // The flags are cleared even when the client was not connected.
        mSignInClicked = false;
        mbConnectGameCenter = false;
        if (mGoogleApiClient.isConnected()) {
            // signOut goes through the connected client, so it comes before disconnect.
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();

        }
    }

    public void JNICall_U_ShowAchievements() {
        // Does nothing when not signed in; the result comes back as RC_UNUSED.
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
        }
    }

    public void JNICall_U_ShowLeaderboard()
    {
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
        }
    }

    /**
     * Silently skipped when not signed in.
     */
    public void JNICall_U_UnlockAchievements(String strId)
    {
        if (isSignedIn()) {
            Games.Achievements.unlock(mGoogleApiClient, strId);
        }
    }

    public void JNICall_U_LeaderBoardScore(String strId, String strNum)
    {
        // The score string is parsed before the sign-in check, so a bad number throws even when
        // signed out.
        long lNum = Long.valueOf(strNum);
        if (isSignedIn()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, strId, lNum);
        }
    }

    public void JNICall_U_AppFinish() {

        // Only marks the finish; the disconnect happens in onStop.
        mbAppFinish = true;
    }

    public void JNICall_U_SetQuest(String strID, int nCount)
    {
        // Increments the event by nCount only when connected; otherwise the increment is dropped.
        if(mGoogleApiClient.isConnected())
        {
            Games.Events.increment(mGoogleApiClient, strID, nCount);
        }
    }

    public void JNICall_U_LoadQuest()
    {
        loadAndListQuests();
    }

    /////////////////////////////////////////////////////////////////////////////////
    public void loadAndListQuests()
    {
        // Loads quests for the listed selectors with forceReload true; the selector array is the
        // one also used by JNICall_U_ShowQuests, and the result goes to QuestCallback qc.
        PendingResult<Quests.LoadQuestsResult> pr = Games.Quests.load(mGoogleApiClient, new int[]{
                2 , 101, 3 }, 1, true);

        pr.setResultCallback(qc);
    }

    // Called when a quest is completed; this listener is registered in onConnected()
    @Override
    public void onQuestCompleted(Quest quest) {
        // claim Quest rewards
        String message = "You successfully completed quest " + quest.getName() + "   Quest id = " + quest.getQuestId();
        Log.i(TAG, message);
        // Sends "name\nid" to CGameCenterManager before the claim result is known.
        String SendMessage = quest.getName() + "\n" + quest.getQuestId();

        UnityPlayer.UnitySendMessage("CGameCenterManager", "Call_J_O_FinishQuest", SendMessage);
        // Claims the current milestone; the result reaches onMilestoneClaimed through
        // mClaimMilestoneResultCallback.
        Games.Quests.claim(mGoogleApiClient, quest.getQuestId(),
                quest.getCurrentMilestone().getMilestoneId()).setResultCallback(mClaimMilestoneResultCallback);
    }

    /**
     * Reads the reward data of the claimed milestone on success; the catch exists because the
     * String constructor with a charset name declares UnsupportedEncodingException.
     */
    public void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
        // Get the rewardData associated with the completed milestone
        try {
            if (result.getStatus().isSuccess()) {
                byte[] rewardData =
                        result.getQuest().getCurrentMilestone().getCompletionRewardData();
                String rewardDataForDisplay = new String(rewardData, "UTF-8");
            } else {
                // handle the failure
                Log.e(TAG, "Reward was not claimed due to error.");
            }
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }

    }

     /* CONNECT TO GOOGLE SERVICES FUNCTIONS */

    class EventCallback implements ResultCallback {
        /**
         * Receives the events loaded by loadAndPrintEvents; it logs the count, builds a summary
         * string and closes the buffer.
         */
        NMUnityPlayerActivity m_parent;
        public EventCallback(NMUnityPlayerActivity main)
        {
            m_parent = main;
        }
        @Override
        public void onResult(com.google.android.gms.common.api.Result r1) {
            Events.LoadEventsResult r = (Events.LoadEventsResult)r1;
            EventBuffer eb = r.getEvents();
            String message = "Current stats: \n";
            Log.i(TAG, "number of events: " + eb.getCount());
            // The summary is built in a local string; only the count is logged.
            for (int i=0; i<eb.getCount(); i++) {
                message += "event: " + eb.get(i).getName()
                        + " " + eb.get(i).getEventId()
                        + " " + eb.get(i).getValue() + "\n";
            }
            // close the EventBuffer to release data.
            eb.close();

        }
    }
    /**
     * Receives quests loaded by loadAndListQuests; like EventCallback it logs the count and closes
     * the buffer when done.
     */
    class QuestCallback implements ResultCallback {
        NMUnityPlayerActivity m_parent;
        public QuestCallback(NMUnityPlayerActivity main)
        {
            m_parent = main;
        }
        @Override
        public void onResult(com.google.android.gms.common.api.Result r1) {
            Quests.LoadQuestsResult r = (Quests.LoadQuestsResult)r1;
            QuestBuffer qb = r.getQuests();
            String message = "Current quest details: \n";
            Log.i(TAG, "Number of quests: " + qb.getCount());
            for (int i=0; i<qb.getCount(); i++) {
                message += "Quest: " + qb.get(i).getName()
                        + " id: " + qb.get(i).getQuestId();
            }
            // close the QuestBuffer to release data.
            qb.close();
        }
    }

    /**
     * Runs after a successful connect: registers the quest and request listeners, accepts any
     * requests carried in the connection hint, refreshes the counts and then tells Unity
     * "Success".
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        // Register the listener with the QuestController so your listener
        // will be notified of updates to Quests that occur in this game.
        Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
        // The request listener must be registered after connecting because it is tied to the
        // connected client.
        Games.Requests.registerRequestListener(mGoogleApiClient, mRequestListener);

        // The hint can be null, so requests are taken from it only when present.
        if (connectionHint != null) {
            ArrayList<GameRequest> requests =
                    Games.Requests.getGameRequestsFromBundle(connectionHint);

            if (!requests.isEmpty()) {
                Log.d(TAG, "onConnected: connection hint has " + requests.size() + " request(s)");
            }

            Log.d(TAG, "===========\nRequests count " + requests.size());
            handleRequests(requests);
        }

        // Refreshes gift and wish counts whether or not the hint had requests.
        updateRequestCounts();

        UnityPlayer.UnitySendMessage("CGameCenterManager", "Call_J_O_GameCenterLogin", "Success");
        // This flag is what JNICall_U_GetLogin reports. It is set only here, and cleared in
        // onConnectionFailed, on an activity result of 10001 and on logout.
        mbConnectGameCenter = true;

    }


    /**
     * Reconnects straight away, with no delay or retry limit.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended(): attempting to reconnect");
        mGoogleApiClient.connect();
    }

    /**
     * Starts resolution only for the first failure or after a login request; Unity is told
     * "Failed" and the flag cleared on every failure that gets past the guard, even when
     * resolution has just been launched.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");
        // While a resolution activity runs, further failures return here without notifying Unity.
        if (mResolvingConnectionFailure) {
            Log.d(TAG, "onConnectionFailed(): already resolving, ignoring");
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInFlow) {
            // Both triggers are consumed so that later failures do not relaunch resolution without
            // a new login request.
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getString(R.string.signin_other_error))) {
                // When resolution could not start, the guard is released so a later failure can
                // try again.
                mResolvingConnectionFailure = false;
            }
        }

        UnityPlayer.UnitySendMessage("CGameCenterManager", "Call_J_O_GameCenterLogin", "Failed");
        mbConnectGameCenter = false;
    }

    public void JNICall_U_GetRegistrationID() {
        // Sends the registration ID stored by GCMRegistrar to CLoginManager.
        String strId = GCMRegistrar.getRegistrationId(UnityPlayer.currentActivity);
        UnityPlayer.UnitySendMessage("CLoginManager", "Call_J_O_ComplatedGetRegistrationID", strId);
    }

    public void JNICall_U_ShowQuests() {
        // Does nothing when not signed in, as JNICall_U_ShowAchievements.
        if (isSignedIn()) {
            // Uses the same quest selectors as loadAndListQuests; the result comes back with
            // request code 0.
            Intent questsIntent = Games.Quests.getQuestsIntent(mGoogleApiClient, new int[]{
                    2, 101, 3});
            startActivityForResult(questsIntent, 0);
        }

    }

    /**
     * Description used for the next gift send intent, set by JNICall_U_ShowGift just before
     * showSendIntent.
     */
    private String strGiftName = "";
    /**
     * Counts unexpired gifts and wishes from a loadRequests result, formats them with the string
     * resources, logs them and releases the result.
     */
    private final ResultCallback<Requests.LoadRequestsResult>
            mLoadRequestsCallback = new ResultCallback<Requests.LoadRequestsResult>() {
        @Override
        public void onResult(Requests.LoadRequestsResult result) {
            int giftCount = countNotExpired(result.getRequests(Requests.REQUEST_TYPE_GIFT));
            int wishCount = countNotExpired(result.getRequests(Requests.REQUEST_TYPE_WISH));
            String strGift = String.format(getString(R.string.gift_count), giftCount);
            String strWish = String.format(getString(R.string.request_count), wishCount);

            Log.e(TAG, "strGift = " + strGift);
            Log.e(TAG, "strWish = " + strWish);
            // Releasing the result frees its buffers; the counts above are taken before this call.
            result.release();
        }
    };

    /**
     * Opens the Games send-request screen for a gift or wish; it returns without effect when the
     * client is not connected or the type is neither.
     */
    private void showSendIntent(int type) {
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {

            return;
        }

        String description;
        int intentCode;
        Bitmap icon;
        switch (type) {
            case Requests.REQUEST_TYPE_GIFT:
                // Gifts use the name from Unity as description and the gift icon; wishes use a
                // string resource and the request icon.
                description = strGiftName ;
                intentCode = SEND_GIFT_CODE;
                icon = mGiftIcon;
                break;
            case Requests.REQUEST_TYPE_WISH:
                description = getString(R.string.send_request_description);
                intentCode = SEND_REQUEST_CODE;
                icon = mRequestIcon;
                break;
            default:
                return;
        }

        // The request carries an empty payload.
        byte[] payload = "".getBytes();
        Intent intent = Games.Requests.getSendIntent(mGoogleApiClient, type, payload,
                DEFAULT_LIFETIME, icon, description);
        // The result code reaches onActivityResult under SEND_GIFT_CODE or SEND_REQUEST_CODE.
        startActivityForResult(intent, intentCode);
    }


    public void JNICall_U_ShowGift(String strName) {

        // The name is stored before the intent is built, because showSendIntent reads it from the
        // field.
        strGiftName = strName;
        showSendIntent(Requests.REQUEST_TYPE_GIFT);
    }

    public void JNICall_U_ShowWish() {
        showSendIntent(Requests.REQUEST_TYPE_WISH);
    }

    public void JNICall_U_ShowInbox() {

        // Does nothing when disconnected; the selected requests come back in onActivityResult
        // under SHOW_INBOX.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Show the Requests Inbox.
            startActivityForResult(Games.Requests.getInboxIntent(mGoogleApiClient), SHOW_INBOX);
        }
    }


    /**
     * Reacts to requests arriving or being removed while connected; both paths refresh the counts.
     */
    private final OnRequestReceivedListener mRequestListener =
            new OnRequestReceivedListener() {
                @Override
                public void onRequestReceived(final GameRequest request) {
                    int resourceId;
                    // Only gifts and wishes show a toast and trigger a refresh; other types return
                    // at once.
                    switch (request.getType()) {
                        case Requests.REQUEST_TYPE_GIFT:
                            resourceId = R.string.new_gift_received;
                            break;
                        case Requests.REQUEST_TYPE_WISH:
                            resourceId = R.string.new_request_received;
                            break;
                        default:
                            return;
                    }
                    Toast.makeText(NMUnityPlayerActivity.this, resourceId,
                            Toast.LENGTH_LONG).show();
                    updateRequestCounts();
                }

                @Override
                public void onRequestRemoved(String requestId) {
                    updateRequestCounts();
                }
            };

    /**
     * Counts requests whose expiration timestamp is still in the future; a null buffer counts 0.
     * The buffer is not released here; the caller releases the whole result.
     */
    private int countNotExpired(GameRequestBuffer buf) {
        int count = 0;
        if (buf == null) {
            return count;
        }
        for (GameRequest gr : buf) {
            // Compares against wall-clock milliseconds, so a request expiring exactly now is not
            // counted.
            if (gr.getExpirationTimestamp() > System.currentTimeMillis()) {
                count++;
            }
        }

        return count;
    }



    private void updateRequestCounts() {
        // inbound requests of all types, expiring soonest first
        PendingResult<Requests.LoadRequestsResult> result =
                Games.Requests.loadRequests(mGoogleApiClient, 0, 65535, 0);
        // Results go to mLoadRequestsCallback, which only logs the counts.
        result.setResultCallback(mLoadRequestsCallback);
    }

    /**
     * Builds a prompt text: a fixed message for none, the sender name for one, and one "A
     * gift/game request from" line per request for more.
     */
    private String getRequestsString(ArrayList<GameRequest> requests) {
        String retVal;
        if (requests.size() == 0) {
            retVal = "You have no requests to accept.";
        } else if (requests.size() == 1) {
            GameRequest request = requests.get(0) ;
            retVal = "Do you want to accept this request from "
                    + request.getSender().getDisplayName() + "?";
        } else {
            StringBuffer buf = new StringBuffer(
                    "Do you want to accept the following requests?\n\n");
            for (GameRequest request : requests) {
                buf.append("  A ");
                buf.append(request.getType() == Requests.REQUEST_TYPE_GIFT ? "gift" : "game request");
                buf.append(" from ");
                buf.append(request.getSender().getDisplayName());
                buf.append("\n");
            }
            retVal = buf.toString();
        }
        return retVal;
    }

    /**
     * Accepts every given request and tells Unity each request ID before the server confirms; the
     * callback counts confirmed gifts and wishes.
     */
    private void acceptRequests(ArrayList<GameRequest> requests) {
        ArrayList<String> requestIds = new ArrayList<String>();
        final HashMap<String, GameRequest> gameRequestMap = new HashMap<String, GameRequest>();
        for (GameRequest request : requests) {
            final String requestId = request.getRequestId();
            requestIds.add(requestId);
            gameRequestMap.put(requestId, request);
            Log.d(TAG, "Processing request " + requestId);

            // Unity receives the ID even if the later accept fails.
            UnityPlayer.UnitySendMessage("CGameCenterManager", "Call_J_O_GiftToServer", requestId);

        }
        // The map lets the callback find each request's type by ID, since the result holds only
        // IDs and outcomes.
        Games.Requests.acceptRequests(mGoogleApiClient, requestIds).
                setResultCallback(new ResultCallback<Requests.UpdateRequestsResult>() {
                    @Override
                    public void onResult(Requests.UpdateRequestsResult result) {
                        // This will be called whether or not there are failures.

                        int numGifts = 0;
                        int numRequests = 0;
                        // Only IDs from this batch with STATUS_OK are counted; others are skipped.
                        for (String requestId : result.getRequestIds()) {
                            if (gameRequestMap.containsKey(requestId) &&
                                    result.getRequestOutcome(requestId) ==
                                            GamesStatusCodes.STATUS_OK) {
                                // Count successes.
                                switch (gameRequestMap.get(requestId).getType()) {
                                    case Requests.REQUEST_TYPE_GIFT:
                                        numGifts++;
                                        break;

                                    case Requests.REQUEST_TYPE_WISH:
                                        numRequests++;
                                        break;

                                    default:
                                        continue;
                                }
                            }
                        }
                        // Only gifts get a toast; wishes are counted but shown to no one.
                        if (numGifts != 0) {
                            Toast.makeText(
                                    NMUnityPlayerActivity.this,
                                    String.format(getString(R.string.gift_toast),
                                            numGifts),
                                    Toast.LENGTH_LONG).show();
                        }
                        if (numGifts != 0 || numRequests != 0) {
                            // The request counts have now changed.
                            updateRequestCounts();
                        }
                    }
                });
    }

    /**
     * Accepts every request at once without a prompt; null is ignored.
     */
    private void handleRequests(ArrayList<GameRequest> requests) {
        if (requests != null) {
            Log.e(TAG, "theRequests = " + requests.toString());
            acceptRequests(requests);
        }
    }


    /**
     * Loads a bitmap from a URL off the UI thread and shows it in the given ImageView.
     */
    class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used; an IOException leaves the result null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            return mIcon11;
        }

        /**
         * Runs on the UI thread; a null bitmap clears the image but the view is still made
         * visible.
         */
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
            bmImage.setVisibility(View.VISIBLE);
        }
    }

    public void JNICall_U_RefreshPhoto(String strPath) {
        Log.e(TAG, "JNICall_U_RefreshPhoto strPath = " + strPath);

        // Passes the path to MediaScanner for scanning.
        MediaScanner scanner = MediaScanner.newInstance(this);
        scanner.mediaScanning(strPath);
    }

}
