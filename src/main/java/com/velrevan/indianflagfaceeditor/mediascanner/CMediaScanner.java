package com.velrevan.indianflagfaceeditor.mediascanner;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Asks the system's media scanner to rescan a folder, so that other galleries drop the files that
 * are gone from it.
 */
public class CMediaScanner {

	private final Context context;

	public CMediaScanner(Context context) {
		this.context = context.getApplicationContext();
	}

	public void startScan(File folder) {
		MediaScannerConnection.scanFile(context, new String[] { folder.getAbsolutePath() }, null, null);
	}
}
