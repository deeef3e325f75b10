/*
 * Checks the push bridge: the static nm_push calls and their callback payloads to Unity, GCM
 * registration and messages in GCMCustomIntentService, and local push through AlarmManager and the
 * CBRAmAction broadcast. A local push is scheduled with JNICall_U_SetLocalPush and fired through
 * the shadow alarm manager. unity() is then called before the posted notification is read. Alarms
 * and notifications are keyed by the push id, so setting the same id again replaces the earlier
 * one.
 */
package net.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cysazo.block.CBRAmAction;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

/** The platform's push calls, GCM, and the local push alarm. */
@RunWith(RobolectricTestRunner.class)
public class PushBridgeTest extends UnityCalls {

    @Test
    public void pushCalls() {
        signIn();
        // Only messages after this point are compared, so replies from sign-in are skipped.
        int before = unity().size();
        NMUnityPlayerActivity.nm_push_sendPushNotification("hi", new String[] {"p1", "p2"}, 2, 1);
        NMUnityPlayerActivity.nm_push_sendPushNotification("hi", "[\"p1\"]", 2);
        NMUnityPlayerActivity.nm_push_sendPushNotificationWithNotificationID("hi", 7, "[\"p1\"]", 3);
        NMUnityPlayerActivity.nm_push_setUsePushNotification(false, 4);
        NMUnityPlayerActivity.nm_push_getUsePushNotification(5);
        NMUnityPlayerActivity.nm_push_setUsePushNotificationWithNotificationID(true, 9, 6);
        NMUnityPlayerActivity.nm_push_getUsePushNotificationList(7);
        // Each payload starts with the handler number passed to the call, then the result. Get
        // calls append their values, each ended by $; the list, for example, gives count 1, id 9
        // and true.
        assertEquals(Arrays.asList(
                "GM.nm_push_sendPushNotification_callback(1$" + OK + ")",
                "GM.nm_push_sendPushNotification_callback(2$" + OK + ")",
                "GM.nm_push_sendPushNotification_callback(3$" + OK + ")",
                "GM.nm_push_setUsePushNotification_callback(4$" + OK + ")",
                "GM.nm_push_getUsePushNotification_callback(5$" + OK + "false$)",
                "GM.nm_push_setUsePushNotification_callback(6$" + OK + ")",
                "GM.nm_push_getUsePushNotificationList_callback(7$" + OK + "1$9$true$)"), unity().subList(before, unity().size()));

        // Setting local notification 1 returns 1 here. The first cancel succeeds; the second finds
        // nothing and returns false.
        assertEquals(1, NMUnityPlayerActivity.nm_push_setLocalNotification(60, "m", 1, "s.mp3", "{\"k\":\"v\"}"));
        assertTrue(NMUnityPlayerActivity.nm_push_cancelLocalNotification(1));
        assertFalse(NMUnityPlayerActivity.nm_push_cancelLocalNotification(1));
    }

    @Test
    public void gcmRegistrationAndMessageReachTheService() {
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1");
        // A REGISTRATION intent stores registration_id in the service, and GetRegistrationID then
        // hands that value to Unity.
        GCMCustomIntentService service = Robolectric.buildIntentService(GCMCustomIntentService.class, registration).create().handleIntent().get();
        assertEquals("reg-1", service.strregistrationId);
        activity.JNICall_U_GetRegistrationID();
        assertEquals("reg-1", reply("Call_J_O_ComplatedGetRegistrationID"));

        Robolectric.buildIntentService(GCMCustomIntentService.class,
                new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "Hello%20there")).create().handleIntent();
        // The alert is URL-decoded before it is logged, so %20 becomes a space.
        assertTrue(logged("GCMCustomIntentService", "Alert: Hello there"));
        // A malformed escape is logged as it came.
        Robolectric.buildIntentService(GCMCustomIntentService.class,
                new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "100%")).create().handleIntent();
        assertTrue(logged("GCMCustomIntentService", "Alert: 100%"));
    }

    @Test
    public void localPushAlarmPostsTheNotification() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The id, the delay in milliseconds and the message all arrive as strings.
        activity.JNICall_U_SetLocalPush("5", "60000", "Dinner");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm wakes the device and fires 60000 ms after the current elapsed realtime.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.triggerAtTime);

        alarms.fireAlarm(alarm);
        unity();
        // Firing the alarm posts notification 5 with the message as ticker text and takes a wake
        // lock that is still held.
        Notification notification = notifications().getNotification(5);
        assertEquals("Dinner", notification.tickerText.toString());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // UnSetLocalPush with the same id removes the alarm, even though the message differs.
        activity.JNICall_U_UnSetLocalPush("5", "another message");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void sameLocalPushIdReplacesItsAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        activity.JNICall_U_SetLocalPush("5", "1000", "a");
        activity.JNICall_U_SetLocalPush("5", "2000", "b");
        // The second set with id 5 replaces the first alarm rather than adding one, and it brings
        // its own delay and message.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(SystemClock.elapsedRealtime() + 2000, alarms.peekNextScheduledAlarm().triggerAtTime);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        unity();
        assertEquals("b", notifications().getNotification(5).tickerText.toString());
    }

    @Test
    public void cbrAmActionPostsOnlyWithAnIdAndReplacesBySameId() {
        activity.sendBroadcast(new Intent(activity, CBRAmAction.class).setAction(CBRAmAction.ACTION_START_SV).putExtra("msg", "none"));
        unity();
        // A broadcast with no id extra posts nothing.
        assertEquals(0, notifications().size());

        activity.sendBroadcast(new Intent(activity, CBRAmAction.class).setAction(CBRAmAction.ACTION_START_SV).putExtra("id", 3).putExtra("msg", "first"));
        activity.sendBroadcast(new Intent(activity, CBRAmAction.class).setAction(CBRAmAction.ACTION_START_SV).putExtra("id", 3).putExtra("msg", "second"));
        unity();
        // Two broadcasts with id 3 leave a single notification, holding the later message.
        assertEquals(1, notifications().size());
        assertEquals("second", notifications().getNotification(3).tickerText.toString());
    }

    private ShadowNotificationManager notifications() {
        // Gives the shadow of the activity's NotificationManager, so each check reads what has
        // been posted so far.
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
