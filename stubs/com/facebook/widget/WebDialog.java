/*
 * Stand-in for the Facebook SDK's web dialog (com.facebook.widget.WebDialog), as used for app
 * requests. It is not the real Facebook SDK: no dialog is drawn and there is no Facebook server.
 * show() completes at once on the caller's thread: with no open session it reports an error, else
 * it reports a new request ID and each recipient of the "to" parameter as to[0], to[1], ...
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.concurrent.atomic.AtomicLong;

public class WebDialog {

    private static final String TAG = "WebDialog";

    private static final AtomicLong nextRequestId = new AtomicLong(1);

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {

        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            this.session = session;
            this.parameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, parameters, listener);
        }
    }

    private final Session session;
    private final Bundle parameters;
    private final OnCompleteListener listener;

    private WebDialog(Session session, Bundle parameters, OnCompleteListener listener) {
        this.session = session;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void show() {
        if (session == null) {
            Log.i(TAG, "show: no open session, request not sent");
            if (listener != null) {
                listener.onComplete(null, new FacebookException("no open session"));
            }
            return;
        }
        Bundle values = new Bundle();
        values.putString("request", String.valueOf(nextRequestId.getAndIncrement()));
        String to = parameters == null ? null : parameters.getString("to");
        if (to != null && !to.isEmpty()) {
            int index = 0;
            for (String id : to.split(",")) {
                id = id.trim();
                if (!id.isEmpty()) {
                    values.putString("to[" + index + "]", id);
                    index++;
                }
            }
        }
        Log.i(TAG, "show: request " + values.getString("request") + " sent to " + to);
        if (listener != null) {
            listener.onComplete(values, null);
        }
    }
}
