/*
 * Stand-in implementation of Google Play games services' requests API (Games.Requests). It is not the
 * real Google Play services library: there is no server, so the send and inbox screens are plain
 * intents carrying their arguments, requests are read from the EXTRA_REQUESTS extra, the loaded inbox is
 * always empty, and every request id handed to acceptRequests is accepted.
 */
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RequestsImpl implements Requests {

    private static final String TAG = "Requests";

    public static final String ACTION_SHOW_SEND_REQUEST = "com.google.android.gms.games.SHOW_SEND_REQUEST";
    public static final String ACTION_SHOW_REQUEST_INBOX = "com.google.android.gms.games.SHOW_REQUEST_INBOX";
    public static final String EXTRA_TYPE = "com.google.android.gms.games.REQUEST_TYPE";
    public static final String EXTRA_PAYLOAD = "com.google.android.gms.games.PAYLOAD";
    public static final String EXTRA_LIFETIME_DAYS = "com.google.android.gms.games.REQUEST_LIFETIME_DAYS";
    public static final String EXTRA_ICON = "com.google.android.gms.games.REQUEST_ICON";
    public static final String EXTRA_DESCRIPTION = "com.google.android.gms.games.REQUEST_DESCRIPTION";

    /** Outcome for an id that was not part of the update. */
    private static final int OUTCOME_NOT_IN_UPDATE = -1;

    private OnRequestReceivedListener requestListener;

    @Override
    public Intent getSendIntent(GoogleApiClient client, int type, byte[] payload, int requestLifetimeDays,
            Bitmap icon, String description) {
        Intent intent = new Intent(ACTION_SHOW_SEND_REQUEST);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        intent.putExtra(EXTRA_LIFETIME_DAYS, requestLifetimeDays);
        intent.putExtra(EXTRA_ICON, icon);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        return intent;
    }

    @Override
    public Intent getInboxIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_REQUEST_INBOX);
    }

    @Override
    public ArrayList<GameRequest> getGameRequestsFromInboxResponse(Intent response) {
        return getGameRequestsFromBundle(response == null ? null : response.getExtras());
    }

    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public ArrayList<GameRequest> getGameRequestsFromBundle(Bundle bundle) {
        ArrayList<GameRequest> requests = new ArrayList<GameRequest>();
        if (bundle != null) {
            Serializable value = bundle.getSerializable(EXTRA_REQUESTS);
            if (value instanceof List) {
                requests.addAll((List<GameRequest>) value);
            }
        }
        Log.d(TAG, "read " + requests.size() + " request(s)");
        return requests;
    }

    @Override
    public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) {
        Log.d(TAG, "registerRequestListener()");
        requestListener = listener;
    }

    /** The listener last registered, or null. */
    public OnRequestReceivedListener getRequestListener() {
        return requestListener;
    }

    @Override
    public PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int requestDirection,
            int types, int sortOrder) {
        Log.d(TAG, "loadRequests(direction=" + requestDirection + ", types=" + types + ", sortOrder="
                + sortOrder + "): inbox is empty");
        return new PendingResult<LoadRequestsResult>(new LoadRequestsResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public GameRequestBuffer getRequests(int requestType) {
                return new GameRequestBuffer(new ArrayList<GameRequest>());
            }

            @Override
            public void release() {
                // Nothing to free: the buffers are plain lists.
            }
        });
    }

    @Override
    public PendingResult<UpdateRequestsResult> acceptRequests(GoogleApiClient client, List<String> requestIds) {
        final Set<String> accepted = new LinkedHashSet<String>(requestIds);
        Log.d(TAG, "acceptRequests(" + accepted + ")");
        return new PendingResult<UpdateRequestsResult>(new UpdateRequestsResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public Set<String> getRequestIds() {
                return accepted;
            }

            @Override
            public int getRequestOutcome(String requestId) {
                return accepted.contains(requestId) ? GamesStatusCodes.STATUS_OK : OUTCOME_NOT_IN_UPDATE;
            }
        });
    }
}
