/*
 * Lets the user pick one of nine overlay images and then opens TattoActivity with the chosen
 * number, with an interstitial ad shown in between when one is ready. onCreate wires the nine
 * buttons to onClick, then starts loading two native ads and the interstitial. Each click stores
 * its number in the static flag and then either shows the loaded interstitial, whose close
 * callback calls loadFlag, or calls loadFlag at once. loadFlag reads flag, so each click sets it
 * before either path runs.
 */
package com.velrevan.indianflagfaceeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rey.material.widget.ImageButton;

public class ChooseOVerlayImg extends Activity implements View.OnClickListener {
	
	/**
	 * Number of the chosen overlay, 1 to 9 once a button is tapped; static, so it is shared by all
	 * instances and keeps its last value, and loadFlag may read it later from the ad's close
	 * callback.
	 */
	private static int flag;
	/**
	 * Created in loadAd; onClick checks it for null and isLoaded before showing it, falling back
	 * to loadFlag otherwise.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.overlay_image_layout);
		// bindView must follow setContentView because it looks the buttons up in that layout.
		bindView();
		init();
		loadAd();

	}

	private void bindView() {
		
		((ImageButton) findViewById(R.id.imgOverlay1)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay2)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay3)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay4)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay5)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay6)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay7)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay8)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.imgOverlay9)).setOnClickListener(this);
	

	}

	private void init() {

	}
	private void loadAd() {
		
		NativeExpressAdView nAd = (NativeExpressAdView)findViewById(R.id.adViewN); 
		AdRequest adRequest3 = new AdRequest.Builder().build();
		nAd.loadAd(adRequest3);
		
		NativeExpressAdView nAd1 = (NativeExpressAdView)findViewById(R.id.adViewN1); 
		AdRequest adRequest4 = new AdRequest.Builder().build();
		nAd1.loadAd(adRequest4);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		
		AdRequest adRequest1 = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitial.loadAd(adRequest1);

		// Closing the interstitial opens the choice already stored in flag, then requests another
		// ad so a fresh one can be loaded for a later click.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadFlag();
				requestNewInterstitial();
			}
		});
		
	}
	//admob
	private void requestNewInterstitial() {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Every case follows the same pattern: for example, tapping imgOverlay3 stores 3, then
		// either the ready ad shows and TattoActivity opens when it closes, or TattoActivity opens
		// right away.
		case R.id.imgOverlay1:
			flag = 1;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			break;
		case R.id.imgOverlay2:
			flag=2;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;
		case R.id.imgOverlay3:
			flag = 3;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;
		case R.id.imgOverlay4:
			flag = 4;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;
		case R.id.imgOverlay5:
			flag = 5;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;
		case R.id.imgOverlay6:
			flag = 6;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;
		case R.id.imgOverlay7:
			flag = 7;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;
		case R.id.imgOverlay8:
			flag = 8;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;
		case R.id.imgOverlay9:
			flag = 9;
			
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();

			} else {
				loadFlag();

			}
			
			break;

		
		default:
			break;
		}
	}

	/**
	 * Sends flag as the int extra "overlay_img_choose" and calls finish so the picker leaves the
	 * back stack once an overlay is chosen.
	 */
	private void loadFlag() {
		Intent in = new Intent(this, TattoActivity.class);
		
		
		in.putExtra("overlay_img_choose", flag);
		startActivity(in);
		finish();
	}

}
