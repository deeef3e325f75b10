/*
 * Stand-in for Google Play games services' requests API (com.google.android.gms.games.request.Requests).
 * It is not the real Google Play services library: RequestsImpl builds plain intents, reads requests
 * only from EXTRA_REQUESTS, and has no server inbox.
 */
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface Requests {

    int REQUEST_TYPE_GIFT = 1;
    int REQUEST_TYPE_WISH = 2;

    /** Intent or Bundle extra holding a Serializable ArrayList of GameRequest. */
    String EXTRA_REQUESTS = "com.google.android.gms.games.REQUESTS";

    interface LoadRequestsResult extends Result {
        GameRequestBuffer getRequests(int requestType);

        void release();
    }

    interface UpdateRequestsResult extends Result {
        Set<String> getRequestIds();

        int getRequestOutcome(String requestId);
    }

    Intent getSendIntent(GoogleApiClient client, int type, byte[] payload, int requestLifetimeDays,
            Bitmap icon, String description);

    Intent getInboxIntent(GoogleApiClient client);

    ArrayList<GameRequest> getGameRequestsFromInboxResponse(Intent response);

    ArrayList<GameRequest> getGameRequestsFromBundle(Bundle bundle);

    void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener);

    PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int requestDirection, int types,
            int sortOrder);

    PendingResult<UpdateRequestsResult> acceptRequests(GoogleApiClient client, List<String> requestIds);
}
