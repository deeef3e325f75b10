/*
 * Receives broadcasts and, for the custom start action, posts a notification built from the
 * intent's "id" and "msg" extras. Tapping the notification opens NMUnityPlayerActivity with the
 * clear-top flag.
 */
package com.cysazo.block;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.zalvovan.NMUnityPlayerActivity;

public class CBRAmAction extends BroadcastReceiver {
	final public static String ACTION_START_SV = "com.cysazo.block.CBRAmAction";

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("CParsing", "leelog BR! ok~");

		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
		} else if (intent.getAction().equals(ACTION_START_SV)) {
			// -1 is the fallback when the extra is absent, and start_notify treats it as "post
			// nothing".
			int id = intent.getIntExtra("id", -1);
			String m = intent.getStringExtra("msg");

			start_notify(context, id, m);
		}
	}

	private void start_notify(Context c, int id, String m) {

		if (id != -1) {
			CPushWakeLock.acquireCpuWakeLock(c);

			NotificationManager notificationManager = ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE));
			Notification notification = new Notification(R.drawable.push_icon,
					m, java.lang.System.currentTimeMillis());

			Intent notificationIntent = new Intent(c,
					NMUnityPlayerActivity.class);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			notification.defaults = Notification.DEFAULT_SOUND;
			long[] vibrate = {500,100,500,100};
			notification.vibrate = vibrate;
			notification.setLatestEventInfo(c, "MAGIC CAT STORY", m, null);
			notification.contentIntent = PendingIntent.getActivity(c, 0,
					notificationIntent, 0);

			// Auto-cancel removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			// The intent's id is the notification id, so a repeated id replaces the earlier
			// notification instead of adding another.
			notificationManager.notify(id, notification);
		}
	}
}
