/*
 * Stand-in implementation of Google Play games services' events API (Games.Events). It is not the real
 * Google Play services library: there is no server, so the totals live in a process-wide map, in the
 * order each event was first incremented. An event's name is its id.
 */
package com.google.android.gms.games.event;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventsImpl implements Events {

    private static final String TAG = "Events";

    private static final Map<String, Long> TOTALS = new LinkedHashMap<String, Long>();

    @Override
    public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        long total;
        synchronized (TOTALS) {
            Long old = TOTALS.get(eventId);
            total = (old == null ? 0L : old) + incrementAmount;
            TOTALS.put(eventId, total);
        }
        Log.d(TAG, "increment(" + eventId + ", " + incrementAmount + ") -> " + total);
    }

    @Override
    public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload) {
        final List<Event> events = new ArrayList<Event>();
        synchronized (TOTALS) {
            for (Map.Entry<String, Long> e : TOTALS.entrySet()) {
                events.add(new Event(e.getKey(), e.getKey(), e.getValue()));
            }
        }
        Log.d(TAG, "load(forceReload=" + forceReload + "): " + events.size() + " event(s)");
        return new PendingResult<LoadEventsResult>(new LoadEventsResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public EventBuffer getEvents() {
                return new EventBuffer(events);
            }
        });
    }
}
