/*
 * Stand-in for Google Play games services' game request (com.google.android.gms.games.request.GameRequest).
 * It is not the real Google Play services library: a request is an id, a type (gift or wish), a sender
 * and an expiry time in milliseconds since the epoch. It is Serializable so a list of requests can ride
 * in an Intent or Bundle under Requests.EXTRA_REQUESTS.
 */
package com.google.android.gms.games.request;

import com.google.android.gms.games.Player;

import java.io.Serializable;

public class GameRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String requestId;
    private final int type;
    private final Player sender;
    private final long expirationTimestamp;

    public GameRequest(String requestId, int type, String senderName, long expirationTimestamp) {
        this.requestId = requestId;
        this.type = type;
        this.sender = new Player(senderName);
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public Player getSender() {
        return sender;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    @Override
    public String toString() {
        return "GameRequest{id=" + requestId + ", type=" + type + ", sender=" + sender.getDisplayName()
                + ", expires=" + expirationTimestamp + "}";
    }
}
