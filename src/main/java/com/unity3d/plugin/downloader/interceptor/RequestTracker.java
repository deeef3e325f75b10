package com.unity3d.plugin.downloader.interceptor;

import android.util.Log;

/**
 * Where a NetworkClient's curl lines go: a log tag and level.
 */
final class RequestTracker {
	private final String tag;
	private final int level;

	RequestTracker(String tag, int level) {
		this.tag = tag;
		this.level = level;
	}

	static boolean access$1000(RequestTracker tracker) {
		return Log.isLoggable(tracker.tag, tracker.level);
	}

	static void access$900(RequestTracker tracker, String message) {
		Log.println(tracker.level, tracker.tag, message);
	}
}
