/*
 * Stand-in for Google Play services' API client (com.google.android.gms.common.api.GoogleApiClient).
 * It is not the real Google Play services library: there is no Google account or server, so connect()
 * always succeeds. The connection is completed by a runnable posted to the main looper, which marks the
 * client connected and calls onConnected(null) on every connection callback.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    public void connect() {
        Log.d(TAG, "connect(): posting connection to the main looper");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                Log.d(TAG, "connected");
                for (ConnectionCallbacks callbacks : connectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
        Log.d(TAG, "disconnected");
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // Not kept: the stand-in connection never fails.
            return this;
        }

        public Builder addApi(Api api) {
            Log.d(TAG, "addApi(" + api + ")");
            return this;
        }

        public Builder addScope(Scope scope) {
            Log.d(TAG, "addScope(" + scope + ")");
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<ConnectionCallbacks>(connectionCallbacks));
        }
    }
}
