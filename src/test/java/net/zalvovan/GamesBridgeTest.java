/*
 * Drives the activity's Games bridge calls under Robolectric and checks what reaches Unity, the
 * log, started activities, toasts and dialogs. Each test works on the activity and controller from
 * UnityCalls. Most calls only act after login(), so the order of sign-in, call and assertion
 * matters. reply gives the argument of the latest message with a given name: signInAndOut reads
 * false after an earlier true. The last test reaches the private countNotExpired by reflection.
 */
package net.zalvovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementsImpl;
import com.google.android.gms.games.leaderboard.LeaderboardsImpl;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestsImpl;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.Requests;
import com.google.android.gms.games.request.RequestsImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Games sign-in, achievements and leaderboards, quests and events, gifts and wishes. */
@RunWith(RobolectricTestRunner.class)
public class GamesBridgeTest extends UnityCalls {
    private static final String TAG = "Zalvovan UnityPlugin Android";

    /**
     * Signs in. The list unity() returns is dropped; the call is made so that later steps see a
     * signed-in session, as the GetLogin(true) check in signInAndOut shows.
     */
    private void login() {
        activity.JNICall_U_GameCenterLogin();
        unity();
    }

    @Test
    public void signInAndOut() {
        // Logs out first, so the test starts signed out whatever state the launch left.
        activity.JNICall_U_GameCenterLogout();
        login();
        activity.JNICall_U_GetLogin();
        // The whole list is compared, so any other message to Unity at this point fails the test.
        assertEquals(Arrays.asList("CGameCenterManager.Call_J_O_GameCenterLogin(Success)",
                "CGameCenterManager.Call_J_O_GetLogin(true)"), unity());

        activity.JNICall_U_GameCenterLogout();
        activity.JNICall_U_GetLogin();
        assertEquals("false", reply("Call_J_O_GetLogin"));
        // Once signed out, ShowLeaderboard starts no activity.
        activity.JNICall_U_ShowLeaderboard();
        assertNull(shadowOf(activity).getNextStartedActivity());

        login();
        // AppFinish followed by stop ends the session, unlike the plain stop in connectionRules,
        // so the leaderboard again starts nothing.
        activity.JNICall_U_AppFinish();
        controller.pause().stop();
        activity.JNICall_U_ShowLeaderboard();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void connectionRules() {
        login();
        controller.pause().stop();
        activity.JNICall_U_ShowLeaderboard();
        Intent leaderboards = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an ordinary stop keeps the connection", leaderboards);

        // Result code 10001 coming back from the leaderboard screen leaves the bridge signed out,
        // as the false from GetLogin shows.
        shadowOf(activity).receiveResult(leaderboards, 10001, null);
        activity.JNICall_U_GetLogin();
        assertEquals("false", reply("Call_J_O_GetLogin"));

        login();
        // A failed connection with error code 4 is reported to Unity as Failed, shows the
        // signin_other_error dialog and leaves the bridge signed out.
        activity.onConnectionFailed(new ConnectionResult(4));
        assertEquals("Failed", reply("Call_J_O_GameCenterLogin"));
        assertEquals(activity.getString(com.cysazo.block.R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        activity.JNICall_U_GetLogin();
        assertEquals("false", reply("Call_J_O_GetLogin"));
    }

    @Test
    public void achievementsAndLeaderboards() {
        activity.JNICall_U_UnlockAchievements("a0");
        // Before sign-in the unlock is not passed on to Achievements.
        assertFalse("nothing before sign-in", logged("Achievements", "unlock(a0)"));
        login();
        activity.JNICall_U_ShowAchievements();
        activity.JNICall_U_ShowLeaderboard();
        activity.JNICall_U_UnlockAchievements("a1");
        activity.JNICall_U_LeaderBoardScore("l1", "42");
        ShadowActivity shadow = shadowOf(activity);
        // Started activities come back newest first: ShowLeaderboard was called after
        // ShowAchievements, so its intent is taken first.
        assertEquals(LeaderboardsImpl.ACTION_SHOW_LEADERBOARDS, shadow.getNextStartedActivity().getAction());
        assertEquals(AchievementsImpl.ACTION_SHOW_ACHIEVEMENTS, shadow.getNextStartedActivity().getAction());
        assertTrue(logged("Achievements", "unlock(a1)"));
        assertTrue(logged("Leaderboards", "submitScore(l1, 42)"));
    }

    @Test
    public void questsAndEvents() {
        activity.JNICall_U_SetQuest("e0", 1);
        // While signed out, SetQuest sends no increment to Events and ShowQuests starts no screen.
        assertFalse("dropped before sign-in", logged("Events", "increment(e0"));
        activity.JNICall_U_ShowQuests();
        assertNull(shadowOf(activity).getNextStartedActivity());
        login();
        activity.JNICall_U_SetQuest("e1", 3);
        assertTrue(logged("Events", "increment(e1, 3)"));
        activity.JNICall_U_LoadQuest();
        // LoadQuest logs how many quests it loaded; none are loaded here, so the count is 0.
        assertTrue(logged(TAG, "Number of quests: 0"));
        activity.JNICall_U_ShowQuests();
        // The quest screen must be asked for exactly the selectors 2, 101 and 3, in that order.
        assertArrayEquals(new int[] {2, 101, 3},
                shadowOf(activity).getNextStartedActivity().getIntArrayExtra(QuestsImpl.EXTRA_QUEST_SELECTORS));

        ((QuestsImpl) Games.Quests).getQuestUpdateListener().onQuestCompleted(new Quest("q1", "Slay", new Milestone("m1", "gold".getBytes())));
        // A completed quest sends its name and id, joined by a newline, to Unity, then claims its
        // milestone m1.
        assertEquals("Slay\nq1", reply("Call_J_O_FinishQuest"));
        assertTrue(logged("Quests", "claim(q1, m1)"));
        // The claim does not succeed in this run, and the bridge logs that under TAG.
        assertTrue(logged(TAG, "Reward was not claimed due to error."));
    }

    @Test
    public void giftsAndWishes() {
        login();
        activity.JNICall_U_ShowGift("Apple");
        ShadowActivity shadow = shadowOf(activity);
        // ShowGift starts the request screen for a result, carrying the description and an icon.
        Intent gift = shadow.getNextStartedActivityForResult().intent;
        assertEquals("Apple", gift.getStringExtra(RequestsImpl.EXTRA_DESCRIPTION));
        assertNotNull(gift.getParcelableExtra(RequestsImpl.EXTRA_ICON));
        shadow.receiveResult(gift, 10007, null);
        // Result code 10007 from that screen makes the bridge show the failed-gift toast.
        assertEquals("FAILED TO SEND GIFT!", ShadowToast.getTextOfLatestToast());

        activity.JNICall_U_ShowWish();
        activity.JNICall_U_ShowInbox();
        // Both screens were started for a result; the inbox was started last, so it comes back
        // first.
        ShadowActivity.IntentForResult inbox = shadow.getNextStartedActivityForResult();
        ShadowActivity.IntentForResult wish = shadow.getNextStartedActivityForResult();
        assertEquals(activity.getString(com.cysazo.block.R.string.send_request_description), wish.intent.getStringExtra(RequestsImpl.EXTRA_DESCRIPTION));
        assertEquals(RequestsImpl.ACTION_SHOW_REQUEST_INBOX, inbox.intent.getAction());

        ((RequestsImpl) Games.Requests).getRequestListener().onRequestReceived(request("r0", Requests.REQUEST_TYPE_WISH, 1));
        // A wish that arrives while signed in shows the new_request_received toast.
        assertEquals(activity.getString(com.cysazo.block.R.string.new_request_received), ShadowToast.getTextOfLatestToast());

        ArrayList<GameRequest> requests = new ArrayList<GameRequest>(Arrays.asList(
                request("r1", Requests.REQUEST_TYPE_GIFT, 1), request("r2", Requests.REQUEST_TYPE_WISH, 1)));
        shadow.receiveResult(inbox.intent, Activity.RESULT_OK, new Intent().putExtra(Requests.EXTRA_REQUESTS, requests));
        // The id of every request from the inbox, gift or wish, is sent to Unity in list order.
        // unity() is read once for its size and once for the slice, which gives the two latest
        // messages.
        assertEquals(Arrays.asList("CGameCenterManager.Call_J_O_GiftToServer(r1)", "CGameCenterManager.Call_J_O_GiftToServer(r2)"),
                unity().subList(unity().size() - 2, unity().size()));
        // The toast counts only the gift, so with one gift and one wish it says 1.
        assertEquals("Accepted 1 gift(s).", ShadowToast.getTextOfLatestToast());
    }

    private static GameRequest request(String id, int type, long lifetime) {
        // Expiry is set lifetime minutes from now, so a negative lifetime gives a request that has
        // already expired. For example, -5 means it expired five minutes ago.
        return new GameRequest(id, type, "Ann", System.currentTimeMillis() + lifetime * 60000);
    }

    @Test
    public void onlyUnexpiredRequestsCount() throws Exception {
        // countNotExpired is private, so the test finds it by reflection and opens it with
        // setAccessible.
        Method countNotExpired = NMUnityPlayerActivity.class.getDeclaredMethod("countNotExpired", GameRequestBuffer.class);
        countNotExpired.setAccessible(true);
        GameRequestBuffer buffer = new GameRequestBuffer(Arrays.asList(request("r1", 1, 5), request("r2", 1, -5), request("r3", 2, 5)));
        // Only r2 has expired (lifetime -5), so two of the three count, whatever their type, 1 or
        // 2.
        assertEquals(2, countNotExpired.invoke(activity, buffer));
        // The cast sends null as a single argument rather than as a null argument array; a null
        // buffer counts 0.
        assertEquals(0, countNotExpired.invoke(activity, (Object) null));
    }
}
