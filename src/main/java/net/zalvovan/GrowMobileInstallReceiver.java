/*
 * Handles Play Store install-referrer broadcasts. The "referrer" extra is URL-decoded and split
 * into key=value pairs. A click_id and any key ending in "_req_id" are pulled out and saved to
 * private shared preferences. Referrers without either marker, or yielding neither value, store
 * nothing. Any exception is logged rather than rethrown.
 */
package net.zalvovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLDecoder;

public class GrowMobileInstallReceiver extends BroadcastReceiver {
	public static final String GROW_MOBILE_INSTALL_RECEIVER = "grow_mobile_install_receiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
				String referrerString = intent.getExtras().getString("referrer");
				if (referrerString == null || referrerString.equals("")) {
					return;
				}
				
				// A substring test on the still-encoded string; the exact key match happens after
				// decoding.
				if (referrerString.contains("click_id") || referrerString.contains("_req_id")) {
					String charset = "UTF-8";
					String click_id = null;
					String partner_req_id = null;
					
					String referrerRaw = URLDecoder.decode(referrerString, charset);
					String [] extras = referrerRaw.split("&");
					for (String extra: extras) {
						// For example, "click_id=abc&fb_req_id=42" yields click_id "abc" and
						// partner_req_id "fb_req_id:42". A pair whose value holds another "="
						// splits into three parts and is ignored.
						String [] param = extra.split("=");
						if (param.length == 2) {
							// When a key repeats, the last matching pair overwrites earlier ones.
							if (param[0].equals("click_id"))
								click_id = param[1];
							
							else if (param[0].endsWith("_req_id"))
								partner_req_id = String.format("%s:%s", param[0], param[1]);
						}
					}
					
					if ((click_id == null) && (partner_req_id == null)) {
						return;
					}
					
					saveReferrer(context, click_id, partner_req_id);
				}
			}
		}
		catch (Exception e) {
			GrowMobileSDK.GrowMobileLog.e("Error in install receiver: " + e.toString());
		}
	}

	/**
	 * Only non-null values are written, so a stored value for the other key is left as it was;
	 * commit writes synchronously.
	 */
	private void saveReferrer(Context context, String click_id, String partner_req_id) {
		SharedPreferences p = context.getSharedPreferences(GROW_MOBILE_INSTALL_RECEIVER, Context.MODE_PRIVATE);
		SharedPreferences.Editor pE = p.edit();
		if (click_id != null) {
			pE.putString("click_id", click_id);
		}
		if (partner_req_id != null) {
			pE.putString("partner_req_id", partner_req_id);
		}
		pE.commit();
	}
}
