/*
 * Stand-in for Google Play games services' event buffer (com.google.android.gms.games.event.EventBuffer).
 * It is not the real Google Play services library: it is a list of Event snapshots; close() empties it.
 */
package com.google.android.gms.games.event;

import java.util.ArrayList;
import java.util.List;

public class EventBuffer {

    private final List<Event> events;

    public EventBuffer(List<Event> events) {
        this.events = new ArrayList<Event>(events);
    }

    public int getCount() {
        return events.size();
    }

    public Event get(int position) {
        return events.get(position);
    }

    public void close() {
        events.clear();
    }
}
