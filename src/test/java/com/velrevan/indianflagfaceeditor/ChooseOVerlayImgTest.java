/*
 * Checks that tapping an overlay in the launcher's chooser sends that overlay's number to the
 * editor as "overlay_img_choose" and finishes the chooser.
 */
package com.velrevan.indianflagfaceeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseOVerlayImgTest {

	@Test
	public void tappedOverlayIsSentToTheEditorAndTheChooserCloses() throws Exception {
		// 3 and 9 are a middle entry and the last of the editor's nine overlays. Each round
		// launches a fresh chooser.
		for (int n : new int[] { 3, 9 }) {
			Activity chooser = Start.launch();
			chooser.findViewById(n == 3 ? R.id.imgOverlay3 : R.id.imgOverlay9).performClick();
			Intent editor = Steps.next(chooser, TattoActivity.class).getIntent();
			assertEquals(n, editor.getIntExtra("overlay_img_choose", 0));
			assertTrue(chooser.isFinishing());
		}
	}
}
