/*
 * Tests the gallery activity against the gallery folder in the test's external storage: listing
 * and ordering, the empty-folder message, delete with a confirmation and a media rescan, share,
 * and tapping through to the pager. open() puts three files in the folder before the activity is
 * built, because the activity reads the folder during setup. longPressRow holds a finger on a cell
 * until the action dialog appears, then taps a row of that dialog.
 */
package com.velrevan.indianflagfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CreatedImageListTest {

	private CreatedImageList gallery;
	private GridView grid;

	/** Opens the gallery on a folder that holds a.jpg, B.JPEG and c.png. */
	private void open() throws Exception {
		// The folder must exist before Files.copy, which fails when the parent directory is
		// missing.
		Steps.gallery().mkdirs();
		for (String name : new String[] { "a.jpg", "B.JPEG", "c.png" }) {
			Files.copy(Steps.picture(Color.GREEN, 64, 64).toPath(), new File(Steps.gallery(), name).toPath());
		}
		// setup runs create through resume, so the grid is filled from the files just copied.
		gallery = Robolectric.buildActivity(CreatedImageList.class).setup().get();
		grid = (GridView) gallery.findViewById(R.id.gvAllImage);
	}

	private File file(int position) {
		// Adapter items are absolute path strings.
		return new File((String) grid.getAdapter().getItem(position));
	}

	/** Long press on the cell at position, then a tap on a row of the dialog, which ripples first. */
	private void longPressRow(int position, int rowId) {
		// The child index matches the adapter position only while the grid is unscrolled, which
		// holds for two cells.
		View cell = grid.getChildAt(position);
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.getX() + 5, cell.getY() + 5, 0));
		// No UP event is sent. Idling for twice the long-press timeout lets the pending long-press
		// check fire while the finger is still down.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2, TimeUnit.MILLISECONDS);
		Dialog actions = ShadowDialog.getLatestDialog();
		actions.findViewById(rowId).performClick();
		// One second covers the 200 ms ripple, after which the row's listener acts and closes the
		// dialog.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(actions.isShowing());
	}

	@Test
	public void listsJpegFilesInReverseNameOrderAndBackCloses() throws Exception {
		open();
		// c.png is left out. In reverse name order, "a.jpg" comes before "B.JPEG" because 'a' (97)
		// sorts above 'B' (66).
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("a.jpg", file(0).getName());
		// The cell holds a decoded bitmap, not an empty view.
		assertTrue(((ImageView) grid.getChildAt(0)).getDrawable() != null);
		gallery.findViewById(R.id.backBtn).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void emptyFolderShowsOnlyAMessage() {
		// open() is not called, so the folder has no images.
		gallery = Robolectric.buildActivity(CreatedImageList.class).setup().get();
		assertEquals(gallery.getString(R.string.txt_img_msg), ShadowToast.getTextOfLatestToast());
		assertNull(((GridView) gallery.findViewById(R.id.gvAllImage)).getAdapter());
	}

	@Test
	public void deleteAsksFirstThenRemovesTheFileAndRescansTheFolder() throws Exception {
		open();
		File a = file(0);
		longPressRow(0, R.id.rlDeleteImage);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation names the long-pressed file.
		assertEquals(gallery.getString(R.string.delete_dialog_text) + " a.jpg?",
				((TextView) confirm.findViewById(R.id.tv_file_name)).getText().toString());
		// Cancel must keep both the file and the list as they were.
		confirm.findViewById(R.id.btn_cancel).performClick();
		assertTrue(a.exists());
		assertEquals(2, grid.getAdapter().getCount());

		longPressRow(0, R.id.rlDeleteImage);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_delete).performClick();
		assertFalse(a.exists());
		// The rescan is for the folder, not for the deleted file.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(a.getParentFile().getAbsolutePath()));
		assertEquals(gallery.getString(R.string.toast_image_is_delete), ShadowToast.getTextOfLatestToast());
		// The list shrinks in place, without reopening the gallery.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void shareSendsTheLongPressedFile() throws Exception {
		open();
		longPressRow(1, R.id.rlShareImage);
		// The started activity is a chooser, and the SEND intent is inside it under EXTRA_INTENT.
		Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(file(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void tapOpensThePagerOnThatImage() throws Exception {
		open();
		// getItemId(1) is 1, which the gallery forwards as "pos".
		grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
		assertTrue(gallery.isFinishing());
		ViewPager pager = (ViewPager) Steps.next(gallery, EditPhotoPagerActivity.class).get().findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// The pager builds the current page and its neighbour, so both pages exist here.
		assertEquals(2, pager.getChildCount());
		pager.setCurrentItem(0);
		assertEquals(0, pager.getCurrentItem());
	}
}
