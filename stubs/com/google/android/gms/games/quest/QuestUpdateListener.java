/*
 * Stand-in for Google Play games services' quest listener
 * (com.google.android.gms.games.quest.QuestUpdateListener). It is not the real Google Play services
 * library: the stand-in has no quests, so nothing in it ever calls this.
 */
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {

    void onQuestCompleted(Quest quest);
}
