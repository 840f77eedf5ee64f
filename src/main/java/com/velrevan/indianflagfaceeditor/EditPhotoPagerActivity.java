/*
 * Shows a list of image paths as full-screen pages that can be swiped, opening on a chosen page.
 * The paths come from the intent's "ImageArray" extra and the first page from its long "pos"
 * extra. Pages are built only when the pager asks for them: each one decodes its file down to fit
 * the screen, is added to the container, and is removed again when the pager lets it go. onCreate
 * must bind the pager before init gives it an adapter.
 */
package com.velrevan.indianflagfaceeditor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the gallery's images, one full-screen page each. Started with the path list
 * "ImageArray" and the page to open first, "pos".
 */
public class EditPhotoPagerActivity extends Activity {

	private ViewPager pager;
	private ArrayList<String> imageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pager);
		bindView();
		init();
	}

	private void bindView() {
		pager = (ViewPager) findViewById(R.id.pager);
	}

	private void init() {
		// getCount reads this list with no null check, so callers must pass "ImageArray".
		imageList = getIntent().getStringArrayListExtra("ImageArray");
		// Pages are decoded to fit within the screen. For example, a 4000x3000 file on a 1080x1920
		// screen keeps halving to sample size 4, giving 1000x750.
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imageList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity check is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(EditPhotoPagerActivity.this);
				page.setImageBitmap(AllImageAdapter.decodeScaled(EditPhotoPagerActivity.this,
						Uri.fromFile(new File(imageList.get(position))), metrics.widthPixels,
						metrics.heightPixels));
				// The pager only shows views that are added to its container here.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The object is the ImageView that instantiateItem returned for this position.
				container.removeView((View) object);
			}
		});
		// Read as a long because the gallery sends getItemId's value. A missing extra opens page
		// 0. This runs after setAdapter, so the page count is already known.
		pager.setCurrentItem((int) getIntent().getLongExtra("pos", 0));
	}
}
