/*
 * Stand-in for the platform SDK's web views (notices, promotions, coupons, support pages, ...).
 * It is not the real SDK: there is no platform server and nothing is rendered; a view that can
 * be shown is logged, then reported opened, rewarded (reward view only) and closed at once.
 */
package net.zalvovan;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class UiView {

    private static final String TAG = "UiView";

    private UiView() {
    }

    public static void showNoticeView(int location, ShowViewListener listener) {
        show("notice view at location " + location, 0, listener);
    }

    public static void showPromotionView(int location, ShowViewListener listener) {
        show("promotion view at location " + location, 0, listener);
    }

    public static void showCouponView(ShowViewListener listener) {
        show("coupon view", 0, listener);
    }

    public static void showCustomerSupportView(CustomerSupportPage page, ShowViewListener listener) {
        show("customer support view, page " + page, 0, listener);
    }

    public static void showGameReviewView(ShowViewListener listener) {
        show("game review view", 0, listener);
    }

    public static void showRewardView(List<String> rewardCodeList, ShowViewListener listener) {
        if (rewardCodeList == null || rewardCodeList.isEmpty()) {
            listener.onFailed();
            return;
        }
        show("reward view for codes " + rewardCodeList, rewardCodeList.size(), listener);
    }

    public static void showFreeChargeView(ShowViewListener listener) {
        show("free charge view", 0, listener);
    }

    public static void showCafeView(String cafeID, ShowViewListener listener) {
        if (cafeID == null || cafeID.length() == 0) {
            listener.onFailed();
            return;
        }
        show("cafe view for cafe " + cafeID, 0, listener);
    }

    public static void showExitView(String gameLinkUrl, CloseGameListener listener) {
        Log.i(TAG, "exit view, game link " + gameLinkUrl);
        listener.onGameClosed();
    }

    /** Finishes the session's activity. */
    public static void showExitView(String gameLinkUrl) {
        Log.i(TAG, "exit view, game link " + gameLinkUrl);
        Session session = Session.getInstance();
        if (session == null) {
            Log.i(TAG, "no session, nothing to finish");
            return;
        }
        session.getActivity().finish();
    }

    public static void reqeustRewardViewData(List<String> rewardCodeList, RequestRewardViewDataListener listener) {
        Session session = Session.getInstance();
        if (session == null) {
            listener.onReceived(Result.failure("no session"), null);
            return;
        }
        if (rewardCodeList == null) {
            listener.onReceived(Result.failure("no reward codes given"), null);
            return;
        }
        Activity activity = session.getActivity();
        String gameName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        List<RewardViewData> list = new ArrayList<RewardViewData>();
        for (String code : rewardCodeList) {
            list.add(new RewardViewData(code, gameName, "", ""));
        }
        listener.onReceived(Result.success(), list);
    }

    private static void show(String what, int rewards, ShowViewListener listener) {
        if (Session.getInstance() == null) {
            Log.i(TAG, "no session, cannot show " + what);
            listener.onFailed();
            return;
        }
        Log.i(TAG, "showing " + what);
        listener.onOpened();
        for (int i = 0; i < rewards; i++) {
            listener.onRewarded();
        }
        listener.onClosed();
    }

    public interface ShowViewListener {
        void onOpened();

        void onClosed();

        void onFailed();

        void onRewarded();
    }

    public interface CloseGameListener {
        void onGameClosed();
    }

    public interface RequestRewardViewDataListener {
        void onReceived(Result result, List<RewardViewData> rewardViewDataList);
    }

    public enum CustomerSupportPage {
        Home, FAQ, Inquiry, Guide, InquiryHistory
    }

    public static class RewardViewData {

        private final String rewardCode;
        private final String gameName;
        private final String rewardDescription;
        private final String itemImageUrl;

        RewardViewData(String rewardCode, String gameName, String rewardDescription, String itemImageUrl) {
            this.rewardCode = rewardCode;
            this.gameName = gameName;
            this.rewardDescription = rewardDescription;
            this.itemImageUrl = itemImageUrl;
        }

        public String getRewardCode() {
            return rewardCode;
        }

        public String getGameName() {
            return gameName;
        }

        public String getRewardDescription() {
            return rewardDescription;
        }

        public String getItemImageUrl() {
            return itemImageUrl;
        }
    }
}
