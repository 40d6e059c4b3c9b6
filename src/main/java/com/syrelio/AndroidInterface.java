/*
 * Android implementation of the game's platform calls. Store, vote and share methods start
 * activities from the application context, first trying an app-specific URI and falling back to a
 * web URL or sharer. Ad calls from the game are posted as messages to a `Handler`, which changes
 * the banner and interstitial views on the thread it was created on. `interstitialIsShow` records
 * whether the last handled interstitial request found an ad loaded. `followTweet` and
 * `followFacebook` do nothing.
 */
package com.syrelio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.util.PlataformInterface;

import util.IabHelper;

public class AndroidInterface implements PlataformInterface {
	public static final String TAG = AndroidInterface.class.getName();	
	protected AdView adV;		
	protected InterstitialAd fadV;
	private Activity app;		
	private Context ctx;
	protected IabHelper billingHelper;	
    /**
     * Message codes sent to `handler` and matched in its `switch`.
     */
    private final int SHOW_ADS = 0;
    private final int HIDE_ADS = 1;
    private final int SHOW_INTERSTITIAL = 2;
    /**
     * Written only inside the handler, so it reflects the request handled before the current one.
     */
    private boolean interstitialIsShow;

    public AndroidInterface(Activity act, AdView adV, InterstitialAd fadV, IabHelper billingHelper) {    	
    	this.adV = adV;
        this.fadV = fadV;   
        this.app = act;
        // Activities are started from the application context, which is why every intent below
        // carries `FLAG_ACTIVITY_NEW_TASK`.
        ctx = act.getApplicationContext();
        this.billingHelper = billingHelper;
        interstitialIsShow = false;	        
    }   

	@Override
	public void moreGames() {
	  // If no app handles the `market:` URI, `startActivity` throws and the catch opens the same
	  // page as a web URL.
	  try {
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    i.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
	    ctx.startActivity(i);
	  } catch (Exception e) {
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
	    ctx.startActivity(i);
	  }
	}


	@Override
	public void vote() {		
		 // Same pattern as `moreGames`: store app first, then the web page.
		 try {
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i.setData(Uri.parse("market://details?id=com.rennoTra"));
			    ctx.startActivity(i);
			  } catch (Exception e) {
			    Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.rennoTra"));
			    ctx.startActivity(i);
			  }
		
	}


	@Override
	public void share(String texto) {
		// Sends plain text through `ACTION_SEND` without a chooser; an exception from
		// `startActivity` is not caught here.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, texto);
		ctx.startActivity(i);
	}
	
	@Override
	public void followTweet() {
	}
	
	@Override
	public boolean sendTweet(String texto) {
		boolean correcto = false;
		try {
	        Intent i = new Intent(Intent.ACTION_VIEW);
	        
	        // Targets one Twitter activity class directly; if it is missing, the exception is
	        // swallowed and `false` is returned.
	        i.setClassName("com.twitter.android", "com.twitter.android.PostActivity");
	        
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        i.setType("text/plain");
	        // The store link is appended directly after the caller's text, with no separator
	        // added.
	        i.putExtra(Intent.EXTRA_TEXT, texto + "http://play.google.com/store/apps/details?id=com.rennoTra");
	        ctx.startActivity(i);
	        correcto = true;

	    } catch (final Exception ex) {
	        
	    }	
		return correcto;
	}
	

	@Override
	public void followFacebook() {
	}

	@Override
	public boolean sendFacebook(String texto) {
		boolean correcto = false;
		try {
		    Intent intent = new Intent();
		    // Targets Facebook's share handler; if it is absent, the catch opens the web sharer,
		    // and the method still returns `false`.
		    intent.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.setAction(Intent.ACTION_SEND);
		    intent.setType("text/plain");
		    intent.putExtra(Intent.EXTRA_TEXT, texto + "http://play.google.com/store/apps/details?id=com.rennoTra");  
		    ctx.startActivity(intent);
		    correcto = true;

		} catch (final Exception e) {
			// Facebook app not available: open the web sharer instead
			String sharerUrl =  "https://www.facebook.com/sharer/sharer.php?u=" +  "http://play.google.com/store/apps/details?id=com.rennoTra"; 
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}		
		return correcto;
	}

    @Override
    public void showAd(boolean mostrar) {
        // Only posts a message; the visibility change happens in `handleMessage`.
        handler.sendEmptyMessage(mostrar?SHOW_ADS:HIDE_ADS);
    }
    
    
    @Override
    public boolean showInters() {    	
        handler.sendEmptyMessage(SHOW_INTERSTITIAL);
        // Returns before the posted message is handled, so the result describes the previous
        // interstitial request.
        return interstitialIsShow;
    }	

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_ADS: {
            	adV.setVisibility(View.VISIBLE);                
                break;
            }
            case HIDE_ADS: {
            	adV.setVisibility(View.GONE);
                break;
            }
            case SHOW_INTERSTITIAL: {
            	// Nothing is shown if no ad has loaded yet; `MainActivity` starts loading at
            	// launch and after each close.
            	if (fadV.isLoaded()) {
            		interstitialIsShow = true;
            		fadV.show();
            		Gdx.app.debug(TAG, "INTERSTITIAL show");
            	} else {
            		interstitialIsShow = false;
            		Gdx.app.debug(TAG, "INTERSTITIAL loading");
            	     
            	}
                break;
            }
            default:
                break;
            }
        }
    };


}
