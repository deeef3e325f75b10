/*
 * Stand-in for Google Play games services' quest buffer (com.google.android.gms.games.quest.QuestBuffer).
 * It is not the real Google Play services library: it is a list of quests; close() empties it.
 */
package com.google.android.gms.games.quest;

import java.util.ArrayList;
import java.util.List;

public class QuestBuffer {

    private final List<Quest> quests;

    public QuestBuffer(List<Quest> quests) {
        this.quests = new ArrayList<Quest>(quests);
    }

    public int getCount() {
        return quests.size();
    }

    public Quest get(int position) {
        return quests.get(position);
    }

    public void close() {
        quests.clear();
    }
}
