/*
 * Sends install-referrer broadcasts to the application and reads the preferences that
 * GrowMobileInstallReceiver saved. referrer() idles the main looper after each send, so the
 * receiver has run before the file is read. The file carries over between calls in one test, and
 * the last checks rely on that.
 */
package net.zalvovan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install referrer reaches the manifest's receiver, which saves its ids. */
@RunWith(RobolectricTestRunner.class)
public class GrowMobileInstallReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences referrer(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(getMainLooper()).idle();
        return app.getSharedPreferences(GrowMobileInstallReceiver.GROW_MOBILE_INSTALL_RECEIVER, Context.MODE_PRIVATE);
    }

    @Test
    public void savesClickAndPartnerIds() {
        // The referrer comes URL-encoded: %3D and %26 decode to = and &. The partner pair is saved
        // as name:value.
        SharedPreferences saved = referrer("click_id%3Dab%26x_req_id%3D7");
        assertEquals("ab", saved.getString("click_id", null));
        assertEquals("x_req_id:7", saved.getString("partner_req_id", null));
    }

    @Test
    public void referrerRules() {
        // A referrer with neither id, or an empty one, saves nothing.
        assertEquals(0, referrer("utm_source=google").getAll().size());
        assertEquals(0, referrer("").getAll().size());
        SharedPreferences saved = referrer("click_id=a=b&y_req_id=1");
        // A click_id whose value holds a second = is not saved, but the partner pair in the same
        // referrer still is.
        assertNull(saved.getString("click_id", null));
        assertEquals("y_req_id:1", saved.getString("partner_req_id", null));
        referrer("click_id=first");
        // A later referrer without click_id leaves the saved one in place and only replaces the
        // partner id.
        saved = referrer("z_req_id=2");
        assertEquals("first", saved.getString("click_id", null));
        assertEquals("z_req_id:2", saved.getString("partner_req_id", null));
    }
}
