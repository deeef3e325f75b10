/*
 * Opens each of the platform's UI views through the static nm_uiview entry points and checks the
 * ordered status replies Unity receives under each view's callback. Each test first creates a
 * session bound to GameObject GM. The views test opens several views in a row and reads all
 * replies once at the end, so one list fixes their order across views. The fan page and the exit
 * view without a listener are checked by their effect on the activity instead.
 */
package net.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The platform's views; each replies opened (0), rewarded (3) and closed (1), or failed (2). */
@RunWith(RobolectricTestRunner.class)
public class UiViewBridgeTest extends UnityCalls {

    @Test
    public void promotionRepliesUnderItsOwnName() {
        NMUnityPlayerActivity.nm_session_createSession("GM");
        // The reply carries the handler number 5, not the first argument 2.
        NMUnityPlayerActivity.nm_uiview_showPromotionView(2, 5);
        assertEquals(Arrays.asList("GM.nm_uiview_showPromotionView_callback(5$0$)",
                "GM.nm_uiview_showPromotionView_callback(5$1$)"), unity());
    }

    @Test
    public void freeChargeRepliesUnderItsOwnName() {
        NMUnityPlayerActivity.nm_session_createSession("GM");
        NMUnityPlayerActivity.nm_uiview_showFreeChargeView(6);
        assertEquals(Arrays.asList("GM.nm_uiview_showFreeChargeView_callback(6$0$)",
                "GM.nm_uiview_showFreeChargeView_callback(6$1$)"), unity());
    }

    @Test
    public void views() {
        NMUnityPlayerActivity.nm_session_createSession("GM");
        NMUnityPlayerActivity.nm_uiview_showNoticeView(0, 1);
        NMUnityPlayerActivity.nm_uiview_showCouponView(2);
        NMUnityPlayerActivity.nm_uiview_showCustomerSupportView(1, 3);
        NMUnityPlayerActivity.nm_uiview_showGameReviewView(4);
        // The reward view with two ids gives one rewarded (3) reply per id, between the opened and
        // closed replies.
        NMUnityPlayerActivity.nm_uiview_showRewardView("[\"r1\",\"r2\"]", 5);
        // An empty cafe name fails with 2, while a non-empty name opens and closes.
        NMUnityPlayerActivity.nm_uiview_showCafeView("", 6);
        NMUnityPlayerActivity.nm_uiview_showCafeView("cafe", 7);
        // This exit view replies under showExitView_callback with only the handler number and no
        // status.
        NMUnityPlayerActivity.nm_uiview_showExitViewWithCloseGameListener("http://game", 8);
        // The data request replies with the success result followed by fields for the single
        // requested id, r1.
        NMUnityPlayerActivity.nm_uiview_requestRewardViewData("[\"r1\"]", 9);
        assertEquals(Arrays.asList(
                "GM.nm_uiview_showNoticeView_callback(1$0$)", "GM.nm_uiview_showNoticeView_callback(1$1$)",
                "GM.nm_uiview_showCouponView_callback(2$0$)", "GM.nm_uiview_showCouponView_callback(2$1$)",
                "GM.nm_uiview_showCustomerSupportView_callback(3$0$)", "GM.nm_uiview_showCustomerSupportView_callback(3$1$)",
                "GM.nm_uiview_showGameReviewView_callback(4$0$)", "GM.nm_uiview_showGameReviewView_callback(4$1$)",
                "GM.nm_uiview_showRewardView_callback(5$0$)", "GM.nm_uiview_showRewardView_callback(5$3$)",
                "GM.nm_uiview_showRewardView_callback(5$3$)", "GM.nm_uiview_showRewardView_callback(5$1$)",
                "GM.nm_uiview_showCafeView_callback(6$2$)",
                "GM.nm_uiview_showCafeView_callback(7$0$)", "GM.nm_uiview_showCafeView_callback(7$1$)",
                "GM.nm_uiview_showExitView_callback(8$)",
                "GM.nm_uiview_requestRewardViewData_callback(9$" + OK + "1$2$r1$5$Block$0$$0$$)"), unity());

        NMUnityPlayerActivity.nm_uiview_showFanPageView("fan", "http://fan.page");
        // The fan page opens its URL as an ACTION_VIEW intent started from the activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://fan.page", started.getDataString());
        // Without a listener, the exit view finishes the activity instead of replying.
        NMUnityPlayerActivity.nm_uiview_showExitView("http://game");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customerSupportPages() {
        NMUnityPlayerActivity.nm_session_createSession("GM");
        String[] pages = {"Home", "FAQ", "Inquiry", "Guide", "InquiryHistory", "Home"};
        for (int number = 0; number < pages.length; number++) {
            // The log is cleared on each pass so that get(0) is this call's line. Pages 0 to 4
            // have their own names, and 5 falls back to Home.
            ShadowLog.clear();
            NMUnityPlayerActivity.nm_uiview_showCustomerSupportView(number, 1);
            assertEquals("showing customer support view, page " + pages[number], ShadowLog.getLogsForTag("UiView").get(0).msg);
        }
    }
}
