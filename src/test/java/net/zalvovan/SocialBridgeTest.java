/*
 * Checks the Facebook and Kakao entry points, the game log, and the JNICall_U Facebook dialog and
 * friend-list calls, mostly by the exact sequence of messages Unity receives. connect signs in,
 * connects a channel, then runs and clears the log, so a later unity() call holds only what the
 * test itself caused. The Facebook graph requests log what they ask for and answer on the main
 * looper. They return an error when no Facebook session is open, and otherwise an empty data
 * array, which is why the friend lists come back empty.
 */
package net.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Facebook and Kakao through the platform, the game log, and the Facebook SDK calls. */
@RunWith(RobolectricTestRunner.class)
public class SocialBridgeTest extends UnityCalls {
    /**
     * The path is relative, so the image loads only when the tests run from the module directory.
     * The test with missing.png shows what happens when it does not load.
     */
    private static final String IMAGE = "src/main/res/drawable/push_icon.png";

    /** Signs in, connects the channel, and gives the messages Unity gets from then on. */
    private static String connect(int channel) {
        signIn();
        NMUnityPlayerActivity.nm_session_connectToChannel(channel, 0);
        // The looper has to run before the log is cleared; otherwise the connect reply would
        // arrive later and show up in the test's own messages.
        unity();
        ShadowLog.clear();
        return NMUnityPlayerActivity.nm_session_getPlayerID();
    }

    private static String text(String value) {
        // For example, text("ab") gives 2$ab$, the same length-prefixed form the activity writes.
        return value.length() + "$" + value + "$";
    }

    @Test
    public void facebookThroughThePlatform() {
        String player = connect(1);
        NMUnityPlayerActivity.nm_facebook_addpermissions("[\"email\"]");
        NMUnityPlayerActivity.nm_facebook_requestMyProfile(1);
        NMUnityPlayerActivity.nm_facebook_requestFriends(2);
        NMUnityPlayerActivity.nm_facebook_inviteFriends("m", "t", 3);
        NMUnityPlayerActivity.nm_facebook_requestInviters(4);
        NMUnityPlayerActivity.nm_facebook_deleteInviters(new String[] {"p"}, 1, 5);
        NMUnityPlayerActivity.nm_facebook_deleteInviters("[\"p\"]", 6);
        NMUnityPlayerActivity.nm_facebook_postPhoto("m", IMAGE, 7);
        NMUnityPlayerActivity.nm_facebook_postStatusUpdate("m", "n", "p", "l", "c", "d", 8);
        NMUnityPlayerActivity.nm_facebook_postStatusUpdateWithName("n", "p", "l", "c", "d", "{}", 9);
        // Replies arrive in call order, each under its handler number 1 to 9. Both deleteInviters
        // overloads reply under one callback, and postStatusUpdateWithName replies under
        // postStatusUpdate_callback.
        assertEquals(Arrays.asList(
                "GM.nm_facebook_requestMyProfile_callback(1$" + OK + text(player) + text("Facebook:" + player) + "0$$)",
                "GM.nm_facebook_requestFriends_callback(2$" + OK + "0$)",
                "GM.nm_facebook_inviteFriends_callback(3$" + OK + "0$)",
                "GM.nm_facebook_requestInviters_callback(4$" + OK + "0$)",
                "GM.nm_facebook_deleteInviters_callback(5$" + OK + ")",
                "GM.nm_facebook_deleteInviters_callback(6$" + OK + ")",
                "GM.nm_facebook_postPhoto_callback(7$" + OK + ")",
                "GM.nm_facebook_postStatusUpdate_callback(8$" + OK + ")",
                "GM.nm_facebook_postStatusUpdate_callback(9$" + OK + ")"), unity());
    }

    @Test
    public void kakaoThroughThePlatform() {
        String player = connect(2);
        NMUnityPlayerActivity.nm_kakao_requestMyProfile(1);
        NMUnityPlayerActivity.nm_kakao_requestFriends(2);
        NMUnityPlayerActivity.nm_kakao_sendMessage("k1", "t1", "app://run", "{\"a\":\"b\",\"n\":1}", 3);
        NMUnityPlayerActivity.nm_kakao_sendMessageWithBitmap("k1", "t1", IMAGE, "app://run", "{}", 4);
        NMUnityPlayerActivity.nm_kakao_postStory(IMAGE, "m", "app://run", 5);
        NMUnityPlayerActivity.nm_kakao_unregister(6);
        List<String> replies = unity();
        // sendMessageWithBitmap replies under sendMessage_callback, just as sendMessage does.
        assertEquals(Arrays.asList(
                "GM.nm_kakao_requestMyProfile_callback(1$" + OK + text(player) + text("Kakao:" + player) + "0$$0$$0$$false$false$)",
                "GM.nm_kakao_requestFriends_callback(2$" + OK + "0$0$)",
                "GM.nm_kakao_sendMessage_callback(3$" + OK + ")",
                "GM.nm_kakao_sendMessage_callback(4$" + OK + ")",
                "GM.nm_kakao_postStory_callback(5$" + OK + ")",
                "GM.nm_kakao_unregister_callback(6$" + OK + ")"), replies);
        // After unregister, channel 2 no longer has an id.
        assertNull(NMUnityPlayerActivity.nm_session_getChannelID(2));

        // getExecuteURL reads the data of the activity's current intent, so the intent is replaced
        // just before the call.
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://run?stage=3")));
        assertEquals("app://run?stage=3", NMUnityPlayerActivity.nm_kakao_getExecuteURL());
    }

    @Test
    public void imageThatDoesNotLoadIsSentAsNoBitmap() {
        connect(2);
        NMUnityPlayerActivity.nm_kakao_sendMessageWithBitmap("k1", "t1", "missing.png", "app://run", "{}", 4);
        // A missing image does not stop the call: it still replies under sendMessage_callback, but
        // with result code 1 instead of 0.
        assertTrue(reply("nm_kakao_sendMessage_callback").startsWith("4$12$net.zalvovan$1$"));
    }

    @Test
    public void gameLog() {
        NMUnityPlayerActivity.nm_log_sendGameLog(1, 2, "pc9", "{\"score\":10}");
        // The game log is still written when the data is not JSON; the data then shows as null,
        // while valid JSON shows as a map, {score=10}.
        NMUnityPlayerActivity.nm_log_sendGameLog(3, 4, "pc9", "not json");
        assertTrue(logged("GameLog", "game log 1/2, pcSeq pc9: {score=10}"));
        assertTrue(logged("GameLog", "game log 3/4, pcSeq pc9: null"));
    }

    @Test
    public void facebookRequestsDialog() {
        connect(1);
        activity.JNICall_U_SendMessageForFacebook("a,b", "hi", "ALL", "2", "YES");
        // With Facebook connected, the reply is 1 followed by the recipient list passed in.
        assertEquals("1/a,b", reply("Call_J_O_ComplatedSendMessageForFacebook"));
    }

    @Test
    public void facebookRequestsDialogOutcomes() {
        activity.JNICall_U_SendMessageForFacebook("a", "hi", "ALL", "1", "YES");
        // Before any channel is connected, the same call replies -1/NO.
        assertEquals("-1/NO", reply("Call_J_O_ComplatedSendMessageForFacebook"));
        connect(1);
        // After connecting, an empty third argument with "NO" as the last one gives 1/NO.
        activity.JNICall_U_SendMessageForFacebook("a,b", "hi", "", "2", "NO");
        assertEquals("1/NO", reply("Call_J_O_ComplatedSendMessageForFacebook"));
    }

    @Test
    public void facebookFriendPages() {
        connect(1);
        activity.JNICall_U_GetBuddyForFacebook("");
        activity.JNICall_U_GetTagBuddyForFacebook("");
        // An empty cursor gives a success status of 1 and an empty list, because the data array is
        // empty.
        assertEquals("1\n[]\n", reply("Call_J_O_ComplatedGetBuddyForFacebook"));
        assertEquals("1\n[]\n", reply("Call_J_O_ComplatedGetTagBuddyForFacebook"));
    }

    @Test
    public void friendPagingAndErrors() throws InterruptedException {
        // Unity calls from its own thread, so both requests wait on the main looper.
        Thread unityThread = new Thread(() -> {
            activity.JNICall_U_GetBuddyForFacebook("");
            activity.JNICall_U_GetTagBuddyForFacebook("CUR");
        });
        unityThread.start();
        unityThread.join();
        // No channel is connected in this test, so no Facebook session is open; both requests
        // fail, giving a 0 status and three null fields.
        assertEquals("0\nnull\nnull\nnull", reply("Call_J_O_ComplatedGetBuddyForFacebook"));
        assertEquals("0\nnull\nnull\nnull", reply("Call_J_O_ComplatedGetTagBuddyForFacebook"));
        // Parameters are logged sorted by key. The empty cursor adds no "after" parameter, while
        // the taggable request passes CUR as after.
        assertTrue(logged("Request", "executeAsync GET /me/invitable_friends fields=id,name,picture.width(180).height(180)&limit=50"));
        assertTrue(logged("Request", "executeAsync GET /me/taggable_friends after=CUR&limit=50&pretty=0"));
    }
}
