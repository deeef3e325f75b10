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

	boolean isActive() {
		return Log.isLoggable(tag, level);
	}

	void log(String message) {
		Log.println(level, tag, message);
	}
}
