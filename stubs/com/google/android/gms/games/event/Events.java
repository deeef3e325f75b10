/*
 * Stand-in for Google Play games services' events API (com.google.android.gms.games.event.Events). It is
 * not the real Google Play services library: EventsImpl keeps the event totals in this process.
 */
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Events {

    interface LoadEventsResult extends Result {
        EventBuffer getEvents();
    }

    void increment(GoogleApiClient client, String eventId, int incrementAmount);

    PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload);
}
