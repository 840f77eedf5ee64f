/*
 * Tests the editor from start to end: picking photos, dragging the overlay, saving, and checking
 * pixels in the saved JPEG. It also tests how the Photo and Save buttons draw when pressed and
 * when disabled. The helpers drag, pixel and assertColor support these checks.
 */
package com.velrevan.indianflagfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TattoActivityTest {

	@Test
	public void savedJpegShowsThePhotoAndTheDraggedOverlay() throws Exception {
		TattoActivity editor = Steps.editor(R.id.imgOverlay5);
		Steps.pick(editor, Color.GREEN);
		// The second pick replaces the first, and the cancelled third pick leaves the red photo in
		// place.
		Steps.pick(editor, Color.RED);
		Steps.pick(editor, null);

		View area = editor.findViewById(R.id.fl_photo);
		int cx = area.getWidth() / 2;
		int cy = area.getHeight() / 2;
		View overlay = editor.findViewById(R.id.img_overlay);
		// The listener moves the overlay by the raw delta (cx - w/2, cy - h/2). An overlay that
		// starts at the area's top-left therefore ends up centred on (cx, cy).
		drag(overlay, overlay.getWidth() / 2, overlay.getHeight() / 2, cx, cy);

		ShareActivity share = Steps.save(editor).get();
		File saved = new File(share.getIntent().getStringExtra("ImagePath"));
		// Canonical forms let different spellings of the same folder path match.
		assertEquals(Steps.gallery().getCanonicalPath(), saved.getParentFile().getCanonicalPath());
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		// The centre pixel must be the overlay's colour.
		assertColor(0xFF1E88E5, jpeg.getPixel(cx, cy));
		// One overlay height below the centre lies outside the overlay, so the red photo shows
		// there.
		assertColor(Color.RED, jpeg.getPixel(cx, cy + overlay.getHeight()));

		share.findViewById(R.id.edit_btn).performClick();
		assertTrue(share.isFinishing());
		// Edit goes back to the editor, which stays open.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void photoAndSaveButtonsDarkenWhilePressedAndFadeOnlyWhileDisabled() throws Exception {
		View button = Steps.editor(R.id.imgOverlay1).findViewById(R.id.btn_photo);
		int normal = pixel(button);
		button.setPressed(true);
		int pressed = pixel(button);
		// Red and green are scaled by 0xCC/0xFF, plus 1, within a tolerance of 1. For example, a
		// red of 200 gives 200*204/255 + 1 = 161.
		assertEquals(Color.red(normal) * 0xCC / 0xFF + 1, Color.red(pressed), 1);
		assertEquals(Color.green(normal) * 0xCC / 0xFF + 1, Color.green(pressed), 1);
		button.setPressed(false);
		button.setEnabled(false);
		// Only a disabled button fades, to an alpha of about 100.
		assertEquals(100, Color.alpha(pixel(button)), 1);
		button.setEnabled(true);
		// Re-enabling brings back the exact normal pixel.
		assertEquals(normal, pixel(button));
	}

	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		// The editor's listener stores lastX and lastY on DOWN, so DOWN must come before MOVE for
		// the delta to start from the press point.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** The colour of the button's background where no text is drawn. */
	static int pixel(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// (2, 2) is close to the corner, away from the button's text.
		return bitmap.getPixel(2, 2);
	}

	static void assertColor(int expected, int actual) {
		// The tolerance of 12 per channel allows for JPEG compression loss.
		assertEquals(Color.red(expected), Color.red(actual), 12);
		assertEquals(Color.green(expected), Color.green(actual), 12);
		assertEquals(Color.blue(expected), Color.blue(actual), 12);
	}
}
