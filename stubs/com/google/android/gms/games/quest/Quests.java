/*
 * Stand-in for Google Play games services' quests API (com.google.android.gms.games.quest.Quests). It is
 * not the real Google Play services library: QuestsImpl has no quests, so loads are empty and claims
 * fail.
 */
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Quests {

    interface LoadQuestsResult extends Result {
        QuestBuffer getQuests();
    }

    interface ClaimMilestoneResult extends Result {
        Quest getQuest();
    }

    PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder,
            boolean forceReload);

    PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId);

    void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener);

    Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors);
}
