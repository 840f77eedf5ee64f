/*
 * Shows the JPEG images in the TattooGallery folder of external storage as a grid, in reverse
 * alphabetical order of path, and lets the user open, share or delete them. onCreate creates an
 * empty list and adapter in init, fills the list in getAllImage, sorts it, and attaches the
 * adapter only if the list is not empty. A tap shows a ready interstitial or opens
 * EditPhotoPagerActivity at once; a long press opens a dialog for sharing or deleting.
 * allImageList is the one list the adapter draws from, so later changes to it are followed by
 * notifyDataSetChanged.
 */
package com.velrevan.indianflagfaceeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.velrevan.indianflagfaceeditor.checkablerelative.CheckableRelativeLayout;
import com.velrevan.indianflagfaceeditor.checkablerelative.RippleView;
import com.velrevan.indianflagfaceeditor.mediascanner.CMediaScanner;
import com.rey.material.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CreatedImageList extends Activity implements View.OnClickListener {

	/**
	 * Absolute paths found by getAllImage; the adapter is built over this same list in init, and
	 * the whole list is passed to EditPhotoPagerActivity.
	 */
	ArrayList<String> allImageList;
	private AllImageAdapter allImageAdapter;
	private GridView gvAllImage;
	//admob
	private InterstitialAd interstitial;
	public static final String FOLDER_PATH = Environment
			.getExternalStorageDirectory() + File.separator + "FlagGallery";
/**
 * Folder relative to the external storage root that getAllImage scans and creates when it is
 * absent.
 */
public static String FOLDER_NAME = "TattooGallery/";

	protected long pos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_image);
		bindView();
		init();
		addListener();
        getAllImage();
        loadAd();
        // For example, ".../b.jpg" sorts before ".../a.jpg", since comparator swaps the arguments
        // of String.compareTo.
        Collections.sort(allImageList, comparator);

		// With no images the adapter is never set, so the grid stays empty and only a toast
		// appears.
		if (allImageList.size() > 0) {
			gvAllImage.setAdapter(allImageAdapter);
			allImageAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.txt_img_msg),
					Toast.LENGTH_SHORT).show();
		}

	}

	private void bindView() {
		gvAllImage = (GridView) findViewById(R.id.gvAllImage); 
		((ImageButton) findViewById(R.id.backBtn))
		.setOnClickListener(this);
	}

	
	private void loadAd() {
		
		
		NativeExpressAdView nAd = (NativeExpressAdView)findViewById(R.id.adViewN); 
		AdRequest adRequest3 = new AdRequest.Builder().build();
		nAd.loadAd(adRequest3);
		
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		
		AdRequest adRequest1 = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest1);

		// Closing the interstitial opens the editor for the last tapped pos and requests a new ad.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				loadEditPhoto();
				requestNewInterstitial();
			}
		});
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	private void addListener() {
		gvAllImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the adapter's row id, not the position, and later sends it as a long
				// extra.
				pos = id;
				
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();

				} else {
					loadEditPhoto();

				}
				
				
			}

		});
		// Returning true marks the long press as handled, so the normal item click does not also
		// fire.
		gvAllImage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						actionDialog(position);

						return true;
					}
				});

	}

	

	private void init() {
		allImageList = new ArrayList<String>();
		allImageAdapter = new AllImageAdapter(this, allImageList);
	}

	/**
	 * A missing folder is created and the list stays empty; otherwise each entry whose name ends
	 * in .jpg or .jpeg is appended by absolute path. Entries are only appended, so a rescan must
	 * clear the list first, as onActivityResult does.
	 */
	private void getAllImage() {

	        File imageFolder = new File(Environment.getExternalStorageDirectory(), FOLDER_NAME);
	        if (!imageFolder.exists()) {
	        	imageFolder.mkdirs();
	        } else {
	            File[] files = imageFolder.listFiles();
	            // listFiles() returns null when the folder cannot be read
	            if (files == null) {
	                return;
	            }
	            for (File file : files) {
	                if (isImageFile(file)) {
	                	allImageList.add(file.getAbsolutePath());
	                }
	            }
	        }
	    }

	/**
	 * The name is lowercased first, so "PHOTO.JPG" and "a.jpeg" match while "b.png" does not.
	 */
	@SuppressLint("DefaultLocale")
	private boolean isImageFile(File file) {
		return file.getName().toLowerCase().endsWith(".jpg") || file.getName().toLowerCase().endsWith(".jpeg");
	}

	static Comparator<String> comparator = new Comparator<String>() {

		@Override
		public int compare(String lhs, String rhs) {
			return rhs.compareTo(lhs);
		}
	};

	/**
	 * Any result, whatever its request or result code, triggers a full rescan and re-sort of the
	 * folder before the grid is refreshed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		allImageList.clear();
		getAllImage();
        Collections.sort(allImageList, comparator);
		allImageAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * position is the grid position from the long press; both options read allImageList at that
	 * index, so it has to match the grid while the dialog is open.
	 */
	private void actionDialog(final int position) {
		final Dialog builder = new Dialog(this, R.style.dialog);
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.stickydilog);
		builder.show();

		CheckableRelativeLayout crDeleteImg = (CheckableRelativeLayout) builder
				.findViewById(R.id.rlDeleteImage);
		crDeleteImg.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

					@Override
					public void onComplete(RippleView rippleView) {
						mCustomDelteDialog(
								new File(allImageList.get(position)), position);
						builder.dismiss();
					}
				});
		
		CheckableRelativeLayout crShareImg = (CheckableRelativeLayout) builder
				.findViewById(R.id.rlShareImage);
		crShareImg.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

					@Override
					public void onComplete(RippleView rippleView) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						
						final File uriFile = new File(allImageList.get(position));
						
						intent.setType("image/*");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								getString(R.string.share_subject_text));
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(uriFile));
						intent.putExtra(android.content.Intent.EXTRA_TEXT,
								getString(R.string.share_extra_text));
						startActivity(Intent.createChooser(intent,
								"Share image..."));
						builder.dismiss();
					}
				});
	}

	/**
	 * Asks for confirmation with the file name; for "a.jpg" the text is delete_dialog_text
	 * followed by " a.jpg?".
	 */
	private void mCustomDelteDialog(final File mDeleteFile, final int position) {

		View deleteView = LayoutInflater.from(this).inflate(
				R.layout.custom_dialog, null);

		final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.setView(deleteView);

		TextView tvFileName = (TextView) deleteView
				.findViewById(R.id.tv_file_name);
		TextView tvTitle = (TextView) deleteView.findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.alert_delete_title));
		tvFileName.setText(getString(R.string.delete_dialog_text) + " "
				+ mDeleteFile.getName() + "?");
		Button btnOk = (com.rey.material.widget.Button) deleteView.findViewById(R.id.btn_delete);
		Button btnCancle = (com.rey.material.widget.Button) deleteView.findViewById(R.id.btn_cancel);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

                // delete() reports failure by returning false, and that result picks the toast and
                // decides whether the list entry is removed.
                boolean isDelete = mDeleteFile.delete();
                
				// A CMediaScanner is started on the file's parent folder on HONEYCOMB or later,
				// whether or not the delete succeeded.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new CMediaScanner(CreatedImageList.this)
							.startScan(mDeleteFile.getParentFile());
				}
				
				if (isDelete) {
					Toast.makeText(CreatedImageList.this,getString(R.string.toast_image_is_delete),Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(CreatedImageList.this,getString(R.string.toast_Image_is_not_delete),Toast.LENGTH_LONG).show();
				}

				// Removing by position keeps allImageList matched to the grid positions the
				// adapter shows; a file that could not be deleted stays in the grid.
				if (isDelete)
					allImageList.remove(position);
				allImageAdapter.notifyDataSetChanged();
				deleteDialog.dismiss();

				
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
			}
		});

		deleteDialog.show();
	}
	 
	 /**
	  * finish runs before the editor starts; the intent carries the whole path list as
	  * "ImageArray" and pos as "pos", with request code 1234.
	  */
	 private void loadEditPhoto() {
		  finish();
     Intent i=new Intent(this,EditPhotoPagerActivity.class);
     i.putExtra("ImageArray", allImageList);
     i.putExtra("pos", pos);
     startActivityForResult(i, 1234);
	 }

}
