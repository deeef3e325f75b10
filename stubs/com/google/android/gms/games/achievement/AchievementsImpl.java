/*
 * Stand-in implementation of Google Play games services' achievements API (Games.Achievements). It is
 * not the real Google Play services library: there is no server, so the achievements screen is a plain
 * intent and an unlock is a log record.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AchievementsImpl implements Achievements {

    private static final String TAG = "Achievements";

    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    @Override
    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    @Override
    public void unlock(GoogleApiClient client, String id) {
        Log.d(TAG, "unlock(" + id + ")");
    }
}
