/*
 * Stand-in for Google Play games services' player (com.google.android.gms.games.Player). It is not the
 * real Google Play services library: a player is only a display name.
 */
package com.google.android.gms.games;

import java.io.Serializable;

public class Player implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String displayName;

    public Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
