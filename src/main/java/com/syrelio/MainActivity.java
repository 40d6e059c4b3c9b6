/*
 * Android entry activity. It sets fullscreen or immersive system UI flags according to API level.
 * It builds the libGDX view for a `TaxiGame` wired to an `AndroidInterface`, a banner that starts
 * hidden and an interstitial that reloads after each close, then stacks the banner at the top over
 * the game in a `RelativeLayout`. Lifecycle callbacks pause, resume and destroy the banner, and
 * billing results go first to the `IabHelper`. On destroy it also saves preferences and disposes
 * the helper.
 */
package com.syrelio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rennoTra.R;
import com.util.GamePreferences;

import java.util.Locale;

import util.IabHelper;

public class MainActivity extends AndroidApplication {
	protected AdView adView;	
	protected InterstitialAd fullAdView;
	public static final String TAG = AndroidInterface.class.getName();		 
	protected IabHelper bHelper;


	
	@SuppressLint("NewApi")
	 @Override
	    public void onCreate(Bundle savedInstanceState) {	
		
		//fullscreen, low profile
        if(Build.VERSION.SDK_INT >= 14){            
            // The XML layout is set only so the flags apply to a decor view;
            // `setContentView(layout)` at the end replaces it.
            setContentView(R.layout.main);
            int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            getWindow().getDecorView().setSystemUiVisibility(mUIFlag); 
        }

        //immersive mode: hide the status and navigation bars
        if(Build.VERSION.SDK_INT >= 19){
            // On API 19 and above both blocks run, and these immersive flags replace the
            // low-profile ones set above.
            setContentView(R.layout.main);
            int mUIFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
            
	        final View decorView = getWindow().getDecorView();
	        // When the system brings the bars back, clearing the fullscreen bit, the listener
	        // applies the immersive flags again.
	        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	            @Override
	            public void onSystemUiVisibilityChange(int visibility) {
	                // Re-hide the bars when the system shows them again
	                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
	                    decorView.setSystemUiVisibility(mUIFlag);
	                }
	            }
	        });
        }
	 
	        super.onCreate(savedInstanceState);		
	        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
	        // Holds a wake lock so the screen stays on while the game runs.
	        cfg.useWakelock=true;	 
	        
	        RelativeLayout layout = new RelativeLayout(this);	       
	        
	        adView = new AdView(this);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId(Const.banner_ID);	
	        // Hidden until the game calls `showAd(true)` through `AndroidInterface`.
	        adView.setVisibility(View.GONE);
	        
	        fullAdView = new InterstitialAd(this);
	        fullAdView.setAdUnitId(Const.inters_ID);  
	        // Each closed interstitial triggers a new load, so a later `showInters` can find
	        // `isLoaded()` true.
	        fullAdView.setAdListener(new AdListener() {

	        	@Override
	        	public void onAdClosed() {
	        		AdRequest adRequest = new AdRequest.Builder().build();
	        		fullAdView.loadAd(adRequest);
	        	};
	        	
	        });
	        // Created before the game view because the `AndroidInterface` passed to `TaxiGame`
	        // needs it.
	        bHelper = new IabHelper(this);
	        // Create a game view and a banner ad, and set them in a
	        // RelativeView
	        View gameView = initializeForView(new TaxiGame(
	                new AndroidInterface(this, adView, fullAdView, bHelper), Locale.getDefault().getISO3Language()), cfg);

	        // One request object is used for both the interstitial and the banner loads.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        fullAdView.loadAd(adRequest);

	        // Start loading the ad in the background.
	        adView.loadAd(adRequest);

	        // Add the libgdx view
	        layout.addView(gameView);

	        // Add the AdMob view
	        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        // Places the banner at the top, centered horizontally, above the game view.
	        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

	        layout.addView(adView, adParams);


	        // Hook it all up
	        setContentView(layout);

	    }
	 
	 /**
	  * The helper gets first chance at the result; `super` handles it when the helper is null or
	  * declines.
	  */
	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Pass on the activity result to the helper for handling
		 if (bHelper == null || !bHelper.handleActivityResult(requestCode, resultCode, data)) {
			 // not handled, so handle it ourselves
			 super.onActivityResult(requestCode, resultCode, data);
		 }
	    }

	

	@Override
	public void onResume() {
		super.onResume();
		// Null check in case the banner was never created.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass pauses the game.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Saves preferences one last time if the singleton exists.
		if (GamePreferences.instance!=null) {
			GamePreferences.instance.save();
		}
		if (adView != null) {
			adView.destroy();
		}
		if (bHelper!=null) {
			bHelper.dispose();
		}
		// Cleared so that a later `onActivityResult` skips the disposed helper.
		bHelper = null;
		super.onDestroy();
	}
}
