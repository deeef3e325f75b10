/*
 * Stand-in implementation of Google Play games services' quests API (Games.Quests). It is not the real
 * Google Play services library: there is no server and no quest, so load gives an empty buffer, claim
 * fails with no quest, and the quests screen is a plain intent carrying the selectors. As in the library,
 * getting that intent needs a connected client.
 */
package com.google.android.gms.games.quest;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.Arrays;

public class QuestsImpl implements Quests {

    private static final String TAG = "Quests";

    public static final String ACTION_SHOW_QUESTS = "com.google.android.gms.games.SHOW_QUESTS";
    public static final String EXTRA_QUEST_SELECTORS = "com.google.android.gms.games.QUEST_SELECTORS";

    /** Status code of a claim: there is no such quest here. */
    private static final int STATUS_NO_SUCH_QUEST = 1;

    private QuestUpdateListener questUpdateListener;

    @Override
    public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder,
            boolean forceReload) {
        Log.d(TAG, "load(" + Arrays.toString(questSelectors) + ", sortOrder=" + sortOrder
                + ", forceReload=" + forceReload + "): no quests");
        return new PendingResult<LoadQuestsResult>(new LoadQuestsResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public QuestBuffer getQuests() {
                return new QuestBuffer(new ArrayList<Quest>());
            }
        });
    }

    @Override
    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId,
            String milestoneId) {
        Log.d(TAG, "claim(" + questId + ", " + milestoneId + "): no such quest");
        return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult() {
            @Override
            public Status getStatus() {
                return new Status(STATUS_NO_SUCH_QUEST);
            }

            @Override
            public Quest getQuest() {
                return null;
            }

            @Override
            public String toString() {
                return "ClaimMilestoneResult{questId=" + questId + ", milestoneId=" + milestoneId
                        + ", " + getStatus() + "}";
            }
        });
    }

    @Override
    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        Log.d(TAG, "registerQuestUpdateListener()");
        questUpdateListener = listener;
    }

    /** The listener last registered, or null. */
    public QuestUpdateListener getQuestUpdateListener() {
        return questUpdateListener;
    }

    @Override
    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Intent intent = new Intent(ACTION_SHOW_QUESTS);
        intent.putExtra(EXTRA_QUEST_SELECTORS, questSelectors);
        return intent;
    }
}
