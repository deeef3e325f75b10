/*
 * Stand-in for the platform SDK's configuration. It is not the real SDK: every value is kept in
 * the shared preferences of the context given to setContext, so it survives a restart; unset
 * values read as "", false, 0 or Language.NONE.
 */
package net.zalvovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class Configuration {

    private static final String TAG = "Configuration";
    private static final String PREFERENCES = "net.zalvovan.configuration";

    private static Context context;

    private Configuration() {
    }

    public enum Language {
        NONE, KOREAN, JAPANESE, ENGLISH, THAI, SIMPLIFIED_CHINESE, TRADITIONAL_CHINESE, TURKISH, ARABIC
    }

    public static void setContext(Context newContext) {
        context = newContext;
    }

    public static String getSDKVersion() {
        return "stand-in 1.0";
    }

    public static String getGameCode() {
        return getString("gameCode");
    }

    public static void setGameCode(String gameCode) {
        putString("gameCode", gameCode);
    }

    public static String getZone() {
        return getString("zone");
    }

    public static void setZone(String zone) {
        putString("zone", zone);
    }

    public static String getMarket() {
        return getString("market");
    }

    public static void setMarket(String market) {
        putString("market", market);
    }

    public static boolean getUseLog() {
        return getBoolean("useLog");
    }

    public static void setUseLog(boolean use) {
        putBoolean("useLog", use);
    }

    public static int getHttpTimeOutSec() {
        return getInt("httpTimeOutSec");
    }

    public static void setHttpTimeOutSec(int sec) {
        putInt("httpTimeOutSec", sec);
    }

    public static int getMaxGameLogDataCount() {
        return getInt("maxGameLogDataCount");
    }

    public static void setMaxGameLogDataCount(int count) {
        putInt("maxGameLogDataCount", count);
    }

    public static int getSendGameLogDataIntervalMin() {
        return getInt("sendGameLogDataIntervalMin");
    }

    public static void setSendGameLogDataIntervalMin(int min) {
        putInt("sendGameLogDataIntervalMin", min);
    }

    public static boolean getUseHeartBeat() {
        return getBoolean("useHeartBeat");
    }

    public static void setUseHeartBeat(boolean use) {
        putBoolean("useHeartBeat", use);
    }

    public static Language getLanguage() {
        try {
            return Language.valueOf(getString("language"));
        } catch (IllegalArgumentException e) {
            return Language.NONE;
        }
    }

    public static void setLanguage(Language language) {
        putString("language", language == null ? null : language.name());
    }

    public static boolean isGlobalGame() {
        return getBoolean("globalGame");
    }

    public static void setGlobalGame(boolean global) {
        putBoolean("globalGame", global);
    }

    public static String getRegionMode() {
        return getString("regionMode");
    }

    public static void setRegionMode(String regionMode) {
        putString("regionMode", regionMode);
    }

    private static SharedPreferences preferences() {
        if (context == null) {
            Log.i(TAG, "no context set");
            return null;
        }
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        SharedPreferences p = preferences();
        String value = p == null ? null : p.getString(key, "");
        return value == null ? "" : value;
    }

    private static boolean getBoolean(String key) {
        SharedPreferences p = preferences();
        return p != null && p.getBoolean(key, false);
    }

    private static int getInt(String key) {
        SharedPreferences p = preferences();
        return p == null ? 0 : p.getInt(key, 0);
    }

    private static void putString(String key, String value) {
        SharedPreferences p = preferences();
        if (p != null) {
            Log.i(TAG, key + " = " + value);
            p.edit().putString(key, value).commit();
        }
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences p = preferences();
        if (p != null) {
            Log.i(TAG, key + " = " + value);
            p.edit().putBoolean(key, value).commit();
        }
    }

    private static void putInt(String key, int value) {
        SharedPreferences p = preferences();
        if (p != null) {
            Log.i(TAG, key + " = " + value);
            p.edit().putInt(key, value).commit();
        }
    }
}
