package net.zalvovan;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to scan a file, so that a saved photo shows up in the gallery.
 */
public class MediaScanner {
	private final Context context;

	private MediaScanner(Context context) {
		this.context = context;
	}

	public static MediaScanner newInstance(Context context) {
		return new MediaScanner(context);
	}

	public void mediaScanning(String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
