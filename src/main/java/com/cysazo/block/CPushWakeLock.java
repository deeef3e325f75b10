package com.cysazo.block;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while a local push is being posted.
 */
public class CPushWakeLock {
	// The lock releases itself after this many milliseconds.
	private static final long WAKE_LOCK_TIMEOUT = 10 * 1000;

	public static void acquireCpuWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPushWakeLock");
		wakeLock.acquire(WAKE_LOCK_TIMEOUT);
	}
}
