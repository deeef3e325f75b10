/*
 * Stand-in for Google Play games services' quest (com.google.android.gms.games.quest.Quest). It is not
 * the real Google Play services library: a quest is an id, a name and its current milestone.
 */
package com.google.android.gms.games.quest;

public class Quest {

    private final String questId;
    private final String name;
    private final Milestone currentMilestone;

    public Quest(String questId, String name, Milestone currentMilestone) {
        this.questId = questId;
        this.name = name;
        this.currentMilestone = currentMilestone;
    }

    public String getQuestId() {
        return questId;
    }

    public String getName() {
        return name;
    }

    public Milestone getCurrentMilestone() {
        return currentMilestone;
    }
}
