/*
 * Stand-in for the platform SDK's game log. It is not the real SDK: there is no platform server
 * to collect game logs, so each entry is only written to the Android log.
 */
package net.zalvovan;

import java.util.Map;

public final class Log {

    private static final String TAG = "GameLog";

    private Log() {
    }

    public static void sendGameLog(int logID, int detailID, String pcSeq, Map<String, Object> logData) {
        android.util.Log.i(TAG, "game log " + logID + "/" + detailID + ", pcSeq " + pcSeq + ": " + logData);
    }
}
