package net.zalvovan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NMUnityPlayerActivityTest {

    @Test
    public void launchesAndAnswersUnity() {
        NMUnityPlayerActivity activity = Robolectric.setupActivity(NMUnityPlayerActivity.class);
        assertTrue(UnityPlayer.currentActivity == activity);
        assertNotNull(Session.getInstance());

        activity.JNICall_U_GetTotalRam();
        String reply = ShadowLog.getLogsForTag("Unity").get(0).msg;
        assertTrue(reply, reply.matches("CLoginManager\\.Call_J_O_GetTotalRam\\(-?\\d+\\)"));
    }
}
