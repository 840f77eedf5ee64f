package com.velrevan.indianflagfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** What a user does, step by step from the launcher, for the tests. */
final class Steps {

	/** The gallery folder of this test's external storage. */
	static File gallery() {
		return new File(Environment.getExternalStorageDirectory(), CreatedImageList.FOLDER_NAME);
	}

	/** The activity that from started last, checked to be of type, started and shown. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Launcher, then a tap on the overlay button with that id. */
	static TattoActivity editor(int overlayId) throws Exception {
		Activity chooser = Start.launch();
		chooser.findViewById(overlayId).performClick();
		return next(chooser, TattoActivity.class).get();
	}

	/** Photo, then the picker answers with a picture of one colour, or cancels when color is null. */
	static void pick(TattoActivity editor, Integer color) throws Exception {
		editor.findViewById(R.id.btn_photo).performClick();
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		Intent answer = null;
		if (color != null) {
			answer = new Intent().setData(Uri.fromFile(picture(color, 400, 400)));
		}
		shadowOf(editor).receiveResult(request, color == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
		ShadowLooper.idleMainLooper();
	}

	/** A PNG of one colour. */
	static File picture(int color, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The editor's Save, and the share screen that it opens. */
	static ActivityController<ShareActivity> save(TattoActivity editor) {
		editor.findViewById(R.id.btn_save).performClick();
		return next(editor, ShareActivity.class);
	}
}
