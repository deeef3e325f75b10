/*
 * Stand-in implementation of Google Play games services' leaderboards API (Games.Leaderboards). It is
 * not the real Google Play services library: there is no server, so the leaderboards screen is a plain
 * intent and a submitted score is a log record.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class LeaderboardsImpl implements Leaderboards {

    private static final String TAG = "Leaderboards";

    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    @Override
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    @Override
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Log.d(TAG, "submitScore(" + leaderboardId + ", " + score + ")");
    }
}
