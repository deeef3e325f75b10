/*
 * Keeps the latest registration id in a public field and, for messages that isInGamePush accepts,
 * logs the URL-decoded "alert" extra.
 */
package net.zalvovan;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.net.URLDecoder;

import net.zalvovan.push.GCMIntentService;

public class GCMCustomIntentService extends GCMIntentService {

	private static final String TAG = "GCMCustomIntentService";
	
	public String strregistrationId = "";
	
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("registrationId", registrationId);
		super.onRegistered(context, registrationId);
		
		// Assigned after the superclass handler runs; the field stays empty until the first
		// registration.
		strregistrationId = registrationId;
	}
	
	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		
		boolean gamePush = isInGamePush(intent);
		
		if(gamePush) {
			Log.i(TAG, "On Message");
			
			String alert = intent.getExtras().getString("alert");
			Log.i(TAG, "Alert: " + decodeString(alert));
		}
	}
	
	/**
	 * URL-decodes as UTF-8, so "Hi%20there+!" becomes "Hi there !"; on any decoding failure the
	 * input is returned unchanged.
	 */
	private String decodeString(String str) {
		String rtString = new String();
		final String charset = "UTF-8";
		try {
        	rtString = URLDecoder.decode(str, charset);
        } catch (Exception e) {
        	rtString = str;
        }
        return rtString;
	}

}
