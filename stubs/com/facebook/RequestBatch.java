/*
 * Stand-in for the Facebook SDK's request batch (com.facebook.RequestBatch). It is not the real
 * Facebook SDK: executeAsync runs each added Request's executeAsync in order, so each one answers
 * on the main looper; the timeout is only logged, since nothing goes over the network.
 */
package com.facebook;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {

    private static final String TAG = "RequestBatch";

    private final List<Request> requests = new ArrayList<Request>();
    private int timeoutInMilliseconds;

    public void setTimeout(int timeoutInMilliseconds) {
        this.timeoutInMilliseconds = timeoutInMilliseconds;
    }

    public boolean add(Request request) {
        return requests.add(request);
    }

    public void executeAsync() {
        Log.i(TAG, "executeAsync " + requests.size() + " request(s), timeout "
                + timeoutInMilliseconds + " ms");
        for (Request request : requests) {
            request.executeAsync();
        }
    }
}
