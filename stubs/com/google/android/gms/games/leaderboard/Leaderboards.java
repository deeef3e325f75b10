/*
 * Stand-in for Google Play games services' leaderboards API
 * (com.google.android.gms.games.leaderboard.Leaderboards). It is not the real Google Play services
 * library: LeaderboardsImpl gives a plain intent for the screen and only logs submitted scores.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Leaderboards {

    Intent getAllLeaderboardsIntent(GoogleApiClient client);

    void submitScore(GoogleApiClient client, String leaderboardId, long score);
}
