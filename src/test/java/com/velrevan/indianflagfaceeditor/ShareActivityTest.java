/*
 * Tests the share screen. Most tests reach it through the real flow: launcher, overlay 2, a blue
 * photo picked, then Save in the editor. They cover how the image is shown, the share intent,
 * saving into the gallery, saving twice, and how Edit discards an unsaved image.
 */
package com.velrevan.indianflagfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	/**
	 * The image shown is the JPEG that the editor's save wrote into the gallery folder.
	 */
	private static ActivityController<ShareActivity> shareScreen() throws Exception {
		TattoActivity editor = Steps.editor(R.id.imgOverlay2);
		Steps.pick(editor, Color.BLUE);
		return Steps.save(editor);
	}

	private static File shown(ShareActivity share) {
		return new File(share.getIntent().getStringExtra("ImagePath"));
	}

	@Test
	public void showsTheImageWithEachSideCappedAtTheScreen() throws Exception {
		// Passes the path directly, skipping the editor, to get a known 1000x300 size.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent()
				.putExtra("ImagePath", Steps.picture(Color.RED, 1000, 300).getPath())).setup().get();
		Bitmap shown = ((BitmapDrawable) share.findViewById(R.id.ll_shareDrawing).getBackground()).getBitmap();
		// The sides are capped one at a time: the width drops to the screen width while the height
		// stays 300, so the aspect ratio is not kept.
		assertEquals(share.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
		assertEquals(300, shown.getHeight());
	}

	@Test
	public void shareHandsOnTheShownFile() throws Exception {
		ShareActivity share = shareScreen().get();
		share.findViewById(R.id.share_btn).performClick();
		// Sharing goes through a chooser that wraps the SEND intent.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shown(share)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void saveKeepsTheImageAndOpensTheGalleryThatListsIt() throws Exception {
		ActivityController<ShareActivity> controller = shareScreen();
		ShareActivity share = controller.get();
		share.findViewById(R.id.save_btn).performClick();
		assertEquals(share.getString(R.string.toast_successfully_saved), ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) Steps.next(share, CreatedImageList.class).get().findViewById(R.id.gvAllImage);
		// The new file is first in the list because of its time-based name.
		assertEquals(shown(share).getPath(), grid.getAdapter().getItem(0));

		share.findViewById(R.id.save_btn).performClick();
		// A second save only reports that the file is already there.
		assertEquals(share.getString(R.string.toast_alredy_present_in_SD_card), ShadowToast.getTextOfLatestToast());
		// After a save, destroying the screen must leave the file in place.
		controller.pause().stop().destroy();
		assertTrue(shown(share).exists());
	}

	@Test
	public void editWithoutSaveDeletesTheImage() throws Exception {
		ActivityController<ShareActivity> controller = shareScreen();
		ShareActivity share = controller.get();
		share.findViewById(R.id.edit_btn).performClick();
		assertTrue(share.isFinishing());
		// An image that was never saved is deleted once the screen is destroyed.
		controller.pause().stop().destroy();
		assertFalse(shown(share).exists());
	}
}
