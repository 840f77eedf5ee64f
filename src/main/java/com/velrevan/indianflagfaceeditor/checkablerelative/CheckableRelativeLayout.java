package com.velrevan.indianflagfaceeditor.checkablerelative;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of the gallery's long-press dialog: a RippleView that calls its listener once tapped.
 */
public class CheckableRelativeLayout extends RippleView {

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
