/*
 * Stand-in for Google Play games services' quest milestone (com.google.android.gms.games.quest.Milestone).
 * It is not the real Google Play services library: a milestone is an id and its reward data.
 */
package com.google.android.gms.games.quest;

public class Milestone {

    private final String milestoneId;
    private final byte[] completionRewardData;

    public Milestone(String milestoneId, byte[] completionRewardData) {
        this.milestoneId = milestoneId;
        this.completionRewardData = completionRewardData;
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public byte[] getCompletionRewardData() {
        return completionRewardData;
    }
}
