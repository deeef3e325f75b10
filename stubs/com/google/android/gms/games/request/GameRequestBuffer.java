/*
 * Stand-in for Google Play games services' request buffer
 * (com.google.android.gms.games.request.GameRequestBuffer). It is not the real Google Play services
 * library: it is an iterable list of game requests.
 */
package com.google.android.gms.games.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameRequestBuffer implements Iterable<GameRequest> {

    private final List<GameRequest> requests;

    public GameRequestBuffer(List<GameRequest> requests) {
        this.requests = new ArrayList<GameRequest>(requests);
    }

    @Override
    public Iterator<GameRequest> iterator() {
        return requests.iterator();
    }
}
