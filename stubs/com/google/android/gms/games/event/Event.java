/*
 * Stand-in for Google Play games services' event (com.google.android.gms.games.event.Event). It is not
 * the real Google Play services library: an event is an id, a name and the total counted so far.
 */
package com.google.android.gms.games.event;

public class Event {

    private final String eventId;
    private final String name;
    private final long value;

    public Event(String eventId, String name, long value) {
        this.eventId = eventId;
        this.name = name;
        this.value = value;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }
}
