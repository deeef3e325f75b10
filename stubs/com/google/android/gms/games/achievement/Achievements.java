/*
 * Stand-in for Google Play games services' achievements API
 * (com.google.android.gms.games.achievement.Achievements). It is not the real Google Play services
 * library: AchievementsImpl gives a plain intent for the screen and only logs unlocks.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Achievements {

    Intent getAchievementsIntent(GoogleApiClient client);

    void unlock(GoogleApiClient client, String id);
}
