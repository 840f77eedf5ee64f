package com.velrevan.indianflagfaceeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid cells for CreatedImageList. It shows the very list it is given, so the activity only calls
 * notifyDataSetChanged after changing it.
 */
public class AllImageAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> imageList;
	private final int cellSize;

	public AllImageAdapter(Context context, ArrayList<String> imageList) {
		this.context = context;
		this.imageList = imageList;
		// Three cells a row, as the grid's numColumns says.
		cellSize = context.getResources().getDisplayMetrics().widthPixels / 3;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	/**
	 * The position, which the gallery sends on as "pos".
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		imageView.setImageBitmap(decodeScaled(context,
				Uri.fromFile(new File(imageList.get(position))), cellSize, cellSize));
		return imageView;
	}

	/**
	 * Decodes the image at uri, halving its size until it fits in maxWidth x maxHeight. Gives null
	 * when the image can't be read.
	 */
	static Bitmap decodeScaled(Context context, Uri uri, int maxWidth, int maxHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(context, uri, options);
			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > maxWidth
					|| options.outHeight / options.inSampleSize > maxHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return decode(context, uri, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options)
			throws FileNotFoundException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
