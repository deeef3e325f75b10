/*
 * Launches NMUnityPlayerActivity under Robolectric and checks its start-up wiring, the device
 * facts it reports to Unity, the H.264 decoder check and the photo rescan. Each JNICall_U method
 * answers with a message to Unity, read back through unity() or reply(). Device state such as
 * settings, codecs and locale is set before the call that reads it.
 */
package net.zalvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaFormat;
import android.provider.Settings;

import com.cysazo.block.CBRAmAction;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/** The launch, the device reports and the photo refresh. */
@RunWith(RobolectricTestRunner.class)
public class NMUnityPlayerActivityTest extends UnityCalls {

    @Test
    public void launchStartsEveryPart() {
        // Launch makes this activity the current one for both Unity and Session, loads events,
        // registers the boot receiver and starts the GrowMobile and Facebook logging.
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, Session.getInstance().getActivity());
        assertTrue(logged("Events", "load(forceReload=true)"));
        assertTrue(bootReceiverRegistered());
        assertTrue(logged("GrowMobileSDK", "initialized with app key YOUR_GROWMOBILE_APP_KEY"));
        assertTrue(logged("GrowMobileSDK", "open report"));
        assertTrue(logged("AppEventsLogger", "YOUR_FACEBOOK_APP_ID"));

        // Destroying the activity unregisters the boot receiver again.
        controller.pause().stop().destroy();
        assertFalse(bootReceiverRegistered());
    }

    private static boolean bootReceiverRegistered() {
        // Looks for a CBRAmAction among the application's receivers whose filter has
        // BOOT_COMPLETED.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof CBRAmAction && wrapper.intentFilter.hasAction(Intent.ACTION_BOOT_COMPLETED)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deviceReports() {
        activity.JNICall_U_GetBH264Check();
        activity.JNICall_U_GetTotalRam();
        activity.JNICall_U_DeviceID();
        activity.JNICall_U_CheckCountryCode();
        activity.JNICall_U_CheckAccelerometerRotation();
        // The rotation setting is read on each call, so the first check reports OFF and the one
        // after this put reports ON.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        activity.JNICall_U_CheckAccelerometerRotation();
        // A configuration change while rotation is 1 reports Change_Auto(ON). Regaining focus
        // after it is set to 0 reports OFF.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        activity.onWindowFocusChanged(true);

        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only the last eight messages are compared, so anything sent at launch is ignored. The
        // RAM figure comes from getTotalRAM and the device id from the ANDROID_ID setting, not
        // from fixed values.
        assertEquals(Arrays.asList(
                "CLoginManager.Call_J_O_GetBH264Check(0)",
                "CLoginManager.Call_J_O_GetTotalRam(" + NMUnityPlayerActivity.getTotalRAM() + ")",
                "CLocaleManager.Call_J_O_SetPushID_DK(" + androidId + ")",
                "CLocaleManager.Call_J_O_CheckCountryCode(US)",
                "CAccelerometerManager.Call_J_O_CheckAccelerometerRotation(OFF)",
                "CAccelerometerManager.Call_J_O_CheckAccelerometerRotation(ON)",
                "CAccelerometerManager.Change_Auto(ON)",
                "CAccelerometerManager.Change_Auto(OFF)"), unity().subList(unity().size() - 8, unity().size()));
    }

    @Test
    public void h264NeedsAnAvcDecoder() {
        // MediaCodecList keeps the list it read first; reset lets a new launch read it again.
        ShadowMediaCodecList.reset();
        // A video/avc encoder alone does not count, so the check answers 0. A fresh activity is
        // launched each time so that it reads the reset codec list.
        ShadowMediaCodecList.addCodec(codec("avc.encoder", true));
        Robolectric.setupActivity(NMUnityPlayerActivity.class).JNICall_U_GetBH264Check();
        assertEquals("0", reply("Call_J_O_GetBH264Check"));

        ShadowMediaCodecList.reset();
        // A video/avc decoder makes the check answer 1.
        ShadowMediaCodecList.addCodec(codec("avc.decoder", false));
        Robolectric.setupActivity(NMUnityPlayerActivity.class).JNICall_U_GetBH264Check();
        assertEquals("1", reply("Call_J_O_GetBH264Check"));
    }

    private static android.media.MediaCodecInfo codec(String name, boolean encoder) {
        // Builds a video/avc codec entry, encoder or decoder as asked, with no color formats.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "video/avc");
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(encoder).setColorFormats(new int[0]).build())
                .build();
    }

    @Test
    public void photoRefreshScansTheFile() {
        activity.JNICall_U_RefreshPhoto("/sdcard/DCIM/shot.png");
        // RefreshPhoto passes the path to the media scanner unchanged.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM/shot.png"));
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void countryCodeFollowsTheLocale() {
        // The log is cleared first. With the ko-rKR locale the country code is KR, against US
        // under the default locale in deviceReports.
        ShadowLog.clear();
        activity.JNICall_U_CheckCountryCode();
        assertEquals("KR", reply("Call_J_O_CheckCountryCode"));
    }
}
