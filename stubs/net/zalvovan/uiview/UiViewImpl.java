/*
 * Stand-in for the platform SDK's view implementation, used here to open a Facebook fan page. It
 * is not the real SDK: the page is opened by an ACTION_VIEW intent for its URL, started from the
 * session's activity.
 */
package net.zalvovan.uiview;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import net.zalvovan.Session;

public class UiViewImpl {

    private static final String TAG = "UiViewImpl";

    private static final UiViewImpl instance = new UiViewImpl();

    private UiViewImpl() {
    }

    public static UiViewImpl getInstance() {
        return instance;
    }

    public void showFanPage(String fanPageID, String fanPageUrl) {
        Session session = Session.getInstance();
        if (session == null) {
            Log.i(TAG, "no session, cannot show fan page " + fanPageID);
            return;
        }
        Log.i(TAG, "showing fan page " + fanPageID + " at " + fanPageUrl);
        session.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fanPageUrl)));
    }
}
