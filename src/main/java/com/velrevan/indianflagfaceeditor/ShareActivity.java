/*
 * Shows a saved image, scaled to the screen, as the background of a layout, with share, save and
 * edit buttons and ads. The image path comes from the "ImagePath" intent extra. init reads the
 * image's size, limits it to the display size and decodes a scaled bitmap. Share and save show an
 * interstitial ad first if one is loaded, and store the pressed button in id so the ad's close
 * callback can finish the action. Unless save was pressed, onDestroy deletes the file and its
 * media store entries.
 */
package com.velrevan.indianflagfaceeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.velrevan.indianflagfaceeditor.utils.Utility;
import com.rey.material.widget.ImageButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ShareActivity extends Activity implements View.OnClickListener {
    private LinearLayout llshareDrawing;
    private String savedImagePath;
    /**
     * Set to true only by SaveImage; while false, onDestroy deletes the image file.
     */
    public Boolean savedok = false;
    private int savedBitmapWidth;
    private int savedBitmapHeight;
    private File imageFile;
    private InterstitialAd interstitial;
    /**
     * Last pressed button id, read by the interstitial's onAdClosed to decide whether to share or
     * open the saved list.
     */
    private int id;
    /**
     * Set in init and read in onDestroy to choose which media store cleanup calls to make.
     */
    private int currentapiVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.share_activity);     
        // Must run before init, because init sets the background of the layout found here.
        bindView();
        init();
        addListener();
        loadAd();
    }

    private void bindView() {
        llshareDrawing = (LinearLayout) findViewById(R.id.ll_shareDrawing);
    }

    private void init() {
        Intent intent = getIntent();

        savedImagePath = intent.getExtras().getString("ImagePath");

        imageFile = new File(savedImagePath);

        String sdPath = imageFile.getPath();

        // Keeps the text after the first colon, so "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
        // With no colon, indexOf gives -1, index becomes 0, and the whole path is kept.
        int index = sdPath.indexOf(":") + 1;
        String sdPath1 = sdPath.substring(index, sdPath.length());

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Decodes only the image's dimensions into outWidth/outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;

        try {
            FileInputStream in = new FileInputStream(sdPath1);
            BitmapFactory.decodeStream(in, null,options);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int dwidth = metrics.widthPixels;
        int dheight = metrics.heightPixels;

        // Each side is limited to the display on its own. A 3000x2000 image on a 1080x1920 screen
        // gives width 1080 and height 1920, so the result can be stretched rather than keep its
        // proportions.
        if (options.outHeight >= dheight) {
            savedBitmapHeight = dheight;
        } else {
            savedBitmapHeight = options.outHeight;
        }

        if (options.outWidth >= dwidth) {
            savedBitmapWidth = dwidth;
        } else {
            savedBitmapWidth = options.outWidth;
        }

        BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
        // Scratch buffer for decoding, sized one byte per target pixel.
        scaleOptions.inTempStorage = new byte[savedBitmapWidth * savedBitmapHeight];

        Bitmap decodedImage = BitmapFactory.decodeFile(sdPath1, scaleOptions);
        // Filtering is enabled so resizing smooths the scaled pixels.
        Bitmap scaledImage = Bitmap.createScaledBitmap(decodedImage, savedBitmapWidth,savedBitmapHeight, true);
        Drawable dr = new BitmapDrawable(getResources(), scaledImage);

        llshareDrawing.setBackgroundDrawable(dr);
        currentapiVersion = android.os.Build.VERSION.SDK_INT;
       
    }

    private void addListener() {
        ((ImageButton) findViewById(R.id.share_btn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.save_btn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.edit_btn)).setOnClickListener(this);
    }
    /**
     * Loads the native ad into adViewN and prepares the interstitial whose close callback carries
     * on the pending action.
     */
    private void loadAd()
    {
    	 NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
         AdRequest nativeadexpressload = new AdRequest.Builder().build();
         nAd.loadAd(nativeadexpressload);

         //get the interstitial ad 
         interstitial = new InterstitialAd(ShareActivity.this);

         //choose your ad unit id 
         interstitial.setAdUnitId(getString(R.string.admob_inter));

         //load the interstitial
         AdRequest adRequest11 = new AdRequest.Builder()
         .build();

         interstitial.loadAd(adRequest11);

         // AdListener
         interstitial.setAdListener(new AdListener() {
             @Override
             public void onAdClosed() {
                 // Continues whichever action was waiting on the ad. Any other id, such as the
                 // initial 0, does nothing.
                 switch (id) {
                     case R.id.save_btn:
                         loadSave();
                         break;

                     case R.id.share_btn:
                         shareImage();
                         break;

                     default:

                         break;
                 }
                 // Loads the next interstitial so a later click can show an ad again.
                 requestNewInterstitial();
             }
         });
    }
    private void requestNewInterstitial()
	{
	     AdRequest adRequest = new AdRequest.Builder()
	    .build();

	    interstitial.loadAd(adRequest);
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.share_btn: {
                id=R.id.share_btn;
                // If no ad is ready, share right away. Otherwise sharing happens in onAdClosed.
                if(interstitial!=null && interstitial.isLoaded())
                {
                	interstitial.show();
                }
                else
                {
                	shareImage();
                }
            }
            break;

            case R.id.save_btn: {
                // Marks the image as kept before the ad or gallery opens, so leaving this screen
                // no longer deletes the file.
                SaveImage();         
		        id = R.id.save_btn;
		        if(interstitial!=null&&interstitial.isLoaded())
		        {
		        	 interstitial.show();
		        }
		        else
		        {
		        	   loadSave();
		        }
            }
            break;
            case R.id.edit_btn: {
                // If save was never pressed, finishing triggers onDestroy, which deletes the
                // image.
                finish();
              
            }
            break;

            default:
                break;
        }

    }

    /**
     * Opens the list of created images
     */
	private void loadSave() {
		  
	    Intent intentc = new Intent(ShareActivity.this, CreatedImageList.class);
			            // Clears the static flag before starting the list, telling it that it was
			            // not opened from the main page.
			            Utility.opengalleryfrommainpage=false;
			            intentc.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			            intentc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            // Called both before and after startActivity to suppress the transition
			            // animation.
			            overridePendingTransition(0, 0);
                    startActivity(intentc);
                    overridePendingTransition(0, 0);
	}
    @Override
    protected void onDestroy() {
        // Only an unsaved image is cleaned up: the file, then its media store rows, then a rescan.
        if (!savedok) {
            try {
                // To delete file
                if (imageFile != null) {
                    File fd = new File(imageFile.getPath());
                    if (fd.exists()) {
                        fd.delete();
                        // Removes the media store rows whose data path matches the deleted file.
                        if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            deleteFileFromMediaStore(getApplicationContext().getContentResolver(), fd);
                        }
                    }
                }
                if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Rescans the path with deletion enabled, so any media entry still found is
                    // removed when the scan completes.
                    scanFile(imageFile.getPath(), true);
                } else {
                    // Older devices get a media-mounted broadcast for the whole external storage
                    // instead of a single-file scan.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

                }
            } catch (NullPointerException ne) {
                ne.printStackTrace();
                // Falls back to a scan request for this one file after a NullPointerException.
                Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(imageFile.getPath())));
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        super.onDestroy();

    } 



    
  //mark the image as kept so it isn't deleted on destroy
    private void SaveImage() {
        if (!savedok) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.toast_successfully_saved),
                    Toast.LENGTH_SHORT).show();

            savedok = true;
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.toast_alredy_present_in_SD_card),
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void shareImage() {
        try {
            // The chooser lets the user pick any app that handles ACTION_SEND.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            String[] recipients = new String[] { "someone@mail.example", "" };
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_subject_text));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.mail_body_for_share));
            intent.setType("text/html");
            // Replaces the type set on the line before, so the intent goes out as image/JPEG.
            intent.setType("image/JPEG");
            // Attaches the image as a file URI.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            // Any failure is reported to the user as a long toast with the exception text.
            Toast.makeText(ShareActivity.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    
    private void scanFile(String path, final boolean deleteFile) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // The scan result uri is null when no media entry exists, so deletion runs
                    // only for an entry that was found.
                    if (deleteFile && uri != null) {
                        ContentResolver cr = getApplicationContext().getContentResolver();
                        cr.delete(uri, null, null);
                    }
                }
            });
        } catch (Exception e) {
             e.printStackTrace();
           
        }


    }

    @SuppressLint("NewApi")
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        try {
            // Matches rows on the canonical path first, with symbolic links and relative parts
            // resolved.
            String canonicalPath = file.getCanonicalPath();
            Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // When nothing matched and the absolute path is written differently, tries again with
            // that form. An IOException from getCanonicalPath skips both deletes.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();

                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        } catch (IOException e) {

        }


    }
}
