package com.velrevan.indianflagfaceeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editor: lays overlay "overlay_img_choose" (1 to 9) over a picked face photo, lets it be
 * dragged into place, and saves the result as a JPEG in the gallery folder for ShareActivity.
 */
public class TattoActivity extends Activity implements View.OnClickListener {

	private static final int PICK_PHOTO = 1;
	private static final int[] OVERLAYS = { R.drawable.overlay1, R.drawable.overlay2,
			R.drawable.overlay3, R.drawable.overlay4, R.drawable.overlay5, R.drawable.overlay6,
			R.drawable.overlay7, R.drawable.overlay8, R.drawable.overlay9 };

	private FrameLayout flPhoto;
	private ImageView imgPhoto;
	private ImageView imgOverlay;
	private float lastX;
	private float lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tatto_activity);
		bindView();
		init();
		addListener();
	}

	private void bindView() {
		flPhoto = (FrameLayout) findViewById(R.id.fl_photo);
		imgPhoto = (ImageView) findViewById(R.id.img_photo);
		imgOverlay = (ImageView) findViewById(R.id.img_overlay);
	}

	private void init() {
		imgOverlay.setImageResource(OVERLAYS[getIntent().getIntExtra("overlay_img_choose", 1) - 1]);
	}

	private void addListener() {
		((SAutoBgButton) findViewById(R.id.btn_photo)).setOnClickListener(this);
		((SAutoBgButton) findViewById(R.id.btn_save)).setOnClickListener(this);
		// Dragging moves the overlay by as much as the finger moved since the last event.
		imgOverlay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setX(v.getX() + event.getRawX() - lastX);
					v.setY(v.getY() + event.getRawY() - lastY);
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_photo:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_PHOTO);
			break;
		case R.id.btn_save:
			saveImage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the photo as it was.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			imgPhoto.setImageBitmap(AllImageAdapter.decodeScaled(this, data.getData(),
					metrics.widthPixels, metrics.heightPixels));
		}
	}

	/**
	 * Draws the photo area, overlay included, into a JPEG in the gallery folder, named by the time
	 * so that the gallery's reverse name order puts it first, and opens ShareActivity on it.
	 */
	private void saveImage() {
		Bitmap bitmap = Bitmap.createBitmap(flPhoto.getWidth(), flPhoto.getHeight(),
				Bitmap.Config.ARGB_8888);
		flPhoto.draw(new Canvas(bitmap));

		File folder = new File(Environment.getExternalStorageDirectory(), CreatedImageList.FOLDER_NAME);
		folder.mkdirs();
		File imageFile = new File(folder, "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(imageFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		Intent in = new Intent(this, ShareActivity.class);
		in.putExtra("ImagePath", imageFile.getAbsolutePath());
		startActivity(in);
	}
}
