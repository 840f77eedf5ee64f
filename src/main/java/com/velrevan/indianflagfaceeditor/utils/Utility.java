package com.velrevan.indianflagfaceeditor.utils;

public class Utility {
	/**
	 * Whether the gallery was opened from the main page; ShareActivity clears it when it opens the
	 * gallery after a save.
	 */
	public static boolean opengalleryfrommainpage;
}
