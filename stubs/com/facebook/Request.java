/*
 * Stand-in for the Facebook SDK's graph request (com.facebook.Request). It is not the real
 * Facebook SDK: there is no Facebook server, so nothing goes over the network. executeAsync logs
 * the request and answers on the main looper: with no open session an error, else a graph object
 * whose "data" is an empty array (nobody else is here, so no friends) and whose "paging" is absent.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeSet;

public class Request {

    private static final String TAG = "Request";

    public interface Callback {
        void onCompleted(Response response);
    }

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    /**
     * Logs "executeAsync GET /me/friends after=CURSOR&limit=50" (parameters sorted by key) and
     * posts the response to the main looper.
     */
    public void executeAsync() {
        final String description = httpMethod + " " + graphPath;
        Log.i(TAG, "executeAsync " + description + " " + parametersText());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response response = createResponse(description);
                Log.i(TAG, "completed " + response);
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private Response createResponse(String description) {
        if (session == null) {
            return new Response(description, null, new FacebookRequestError("no open session"));
        }
        JSONObject json = new JSONObject();
        try {
            json.put("data", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Response(description, new GraphObject(json), null);
    }

    private String parametersText() {
        if (parameters == null || parameters.isEmpty()) {
            return "(no parameters)";
        }
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<String>(parameters.keySet())) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(key).append('=').append(parameters.get(key));
        }
        return text.toString();
    }
}
