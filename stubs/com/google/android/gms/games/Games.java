/*
 * Stand-in for Google Play games services' entry point (com.google.android.gms.games.Games). It is not
 * the real Google Play services library: there is no Google account or server; each API field is a
 * local implementation that keeps its state in this process. As in the library, signOut needs a connected
 * client.
 */
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.achievement.AchievementsImpl;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.event.EventsImpl;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.LeaderboardsImpl;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.games.quest.QuestsImpl;
import com.google.android.gms.games.request.Requests;
import com.google.android.gms.games.request.RequestsImpl;

public final class Games {

    private static final String TAG = "Games";

    public static final Api API = new Api("Games.API");

    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final Events Events = new EventsImpl();
    public static final Quests Quests = new QuestsImpl();
    public static final Requests Requests = new RequestsImpl();
    public static final Achievements Achievements = new AchievementsImpl();
    public static final Leaderboards Leaderboards = new LeaderboardsImpl();

    private Games() {
    }

    public static void signOut(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Log.d(TAG, "signOut()");
    }
}
