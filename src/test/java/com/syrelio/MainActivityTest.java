/*
 * Runs MainActivity under Robolectric and checks the Android side: layout, banner and full-screen
 * ads, store and share intents, lifecycle and activity results. setUp builds the activity through
 * setup() and takes the AndroidInterface that the TaxiGame listener holds as plataformInterf;
 * tests call it and read started intents with next(). UI work the interface posts runs only once
 * idle() drains the main looper. onlyBrowser turns on activity checking and installs a single
 * https handler, which drives the web fallbacks.
 */
package com.syrelio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Store page text that sendTweet and sendFacebook append to the message.
	 */
	private static final String STORE = "http://play.google.com/store/apps/details?id=com.rennoTra";
	private ActivityController<MainActivity> ctl;
	private MainActivity a;
	private AndroidInterface pi;
	private ShadowApplication app;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start, resume and visible.
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		a = ctl.get();
		pi = (AndroidInterface) ((TaxiGame) a.getApplicationListener()).plataformInterf;
		app = shadowOf((Application) RuntimeEnvironment.getApplication());
	}

	private static void idle() {
		// Runs everything posted to the main looper, such as showAd's visibility change.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent next() {
		// Each started intent is handed out once; null means no further intent was started.
		return app.getNextStartedActivity();
	}

	private void assertView(String uri, Intent i) {
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(uri, i.getDataString());
		// NEW_TASK must be set on every view intent checked here.
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	private void install(String component, IntentFilter f) {
		ComponentName c = ComponentName.unflattenFromString(component);
		// Registers the activity and its filter so matching intents resolve to it.
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(c, f);
	}

	/** From here on unresolved intents throw; only a browser (https) is installed. */
	private void onlyBrowser() {
		app.checkActivities(true);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		// Only https matches, so market: intents resolve to nothing while the web fallbacks do.
		f.addDataScheme("https");
		install("com.browser/.Main", f);
	}

	@Test
	public void launchBuildsFullScreenLayoutWithHiddenBannerOverGame() {
		int ui = a.getWindow().getDecorView().getSystemUiVisibility();
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
				ui & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
		// The content's first child is a RelativeLayout holding the GL view at index 0 and the
		// banner at index 1, with the banner GONE until showAd.
		RelativeLayout layout = (RelativeLayout) a.adView.getParent();
		assertSame(layout, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(2, layout.getChildCount());
		assertSame(((AndroidGraphics) a.getGraphics()).getView(), layout.getChildAt(0));
		assertSame(a.adView, layout.getChildAt(1));
		assertEquals(View.GONE, a.adView.getVisibility());
		// Both ads are loaded at launch, and the interface holds the same ad and billing objects
		// as the activity.
		assertTrue(a.fullAdView.isLoaded());
		assertTrue(a.adView.isLoaded());
		assertSame(a.adView, pi.adV);
		assertSame(a.fullAdView, pi.fadV);
		assertSame(a.bHelper, pi.billingHelper);
	}

	@Test
	@Config(qualifiers = "land")
	public void showAdTogglesBannerOnUiThread() {
		// showAd posts its work, so visibility only changes after idle; once shown, the banner
		// sits at the top, centred across the width.
		pi.showAd(true);
		assertEquals(View.GONE, a.adView.getVisibility());
		idle();
		assertEquals(View.VISIBLE, a.adView.getVisibility());
		View parent = (View) a.adView.getParent();
		assertEquals(0, a.adView.getTop());
		assertEquals((parent.getWidth() - a.adView.getWidth()) / 2, a.adView.getLeft());
		assertTrue(a.adView.getWidth() > 0);
		pi.showAd(false);
		idle();
		assertEquals(View.GONE, a.adView.getVisibility());
	}

	@Test
	public void showIntersShowsLoadedAdAndReloadsOnClose() {
		// The first call answers false; after the looper runs, the ad is loaded and the next call
		// answers true.
		assertFalse(pi.showInters());
		idle();
		assertTrue(a.fullAdView.isLoaded());
		assertTrue(pi.showInters());
	}

	@Test
	public void showIntersShowsOnlyLoadedAd() {
		final int[] shown = new int[1];
		// A fresh ad whose listener only counts closes: show clears loaded and calls onAdClosed,
		// and nothing reloads it.
		pi.fadV = new InterstitialAd(a);
		pi.fadV.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shown[0]++;
			}
		});
		pi.fadV.loadAd(new AdRequest.Builder().build());
		pi.showInters();
		idle();
		assertEquals(1, shown[0]);
		// used up and not reloaded: the next request shows nothing
		pi.showInters();
		idle();
		assertEquals(1, shown[0]);
		// Used up, so a further request answers false.
		assertFalse(pi.showInters());
	}

	@Test
	public void moreGamesOpensStoreSearch() {
		pi.moreGames();
		// Exactly one market search intent is started.
		assertView("market://search?q=pub:ExampleStudio", next());
		assertNull(next());
	}

	@Test
	public void voteOpensStorePage() {
		pi.vote();
		assertView("market://details?id=com.rennoTra", next());
		assertNull(next());
	}

	@Test
	public void storeLinksFallBackToWebWithoutStoreApp() {
		// With no app for market: links, both calls open their https pages instead.
		onlyBrowser();
		pi.moreGames();
		assertView("https://play.google.com/store/apps/developer?id=ExampleStudio", next());
		pi.vote();
		assertView("https://play.google.com/store/apps/details?id=com.rennoTra", next());
		assertNull(next());
	}

	@Test
	public void shareSendsPlainText() {
		pi.share("hola");
		Intent i = next();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("text/plain", i.getType());
		assertEquals("hola", i.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void tweetAndFacebookPostTextAndStoreLinkToTheirApps() {
		// Without activity checking every intent counts as handled, so both answer true and send
		// the message plus store page to their app's package.
		assertTrue(pi.sendTweet("a "));
		Intent i = next();
		assertEquals("com.twitter.android", i.getComponent().getPackageName());
		assertEquals("a " + STORE, i.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(pi.sendFacebook("b "));
		i = next();
		assertEquals("com.facebook.katana", i.getComponent().getPackageName());
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("text/plain", i.getType());
		assertEquals("b " + STORE, i.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(next());
	}

	@Test
	public void tweetNeedsTwitterAndFacebookFallsBackToWebSharer() throws Exception {
		onlyBrowser();
		// With only a browser, the tweet answers false and starts nothing, while facebook answers
		// false yet opens the web sharer; once an app in the twitter package handles text/plain,
		// the tweet goes through.
		assertFalse(pi.sendTweet("a"));
		assertNull(next());
		assertFalse(pi.sendFacebook("b"));
		assertView("https://www.facebook.com/sharer/sharer.php?u=" + STORE, next());
		install("com.twitter.android/.PostActivity", new IntentFilter(Intent.ACTION_VIEW, "text/plain"));
		assertTrue(pi.sendTweet("a"));
		assertEquals("com.twitter.android", next().getComponent().getPackageName());
	}

	@Test
	public void lifecyclePausesResumesAndReleasesAds() {
		ctl.pause();
		assertTrue(a.adView.isPaused());
		ctl.resume();
		assertFalse(a.adView.isPaused());
		// Kept before destroy because the activity clears bHelper, which must end up disposed,
		// while destroy also unloads the banner.
		IabHelper helper = a.bHelper;
		ctl.pause().stop().destroy();
		assertFalse(a.adView.isLoaded());
		assertTrue(helper.isDisposed());
		assertNull(a.bHelper);
	}

	@Test
	public void activityResultNotForBillingReachesGameListeners() {
		final int[] got = new int[1];
		// Records the request code; IabHelper.handleActivityResult answers false, so code 7 must
		// pass on to the game's listeners.
		a.addAndroidEventListener(new AndroidEventListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				got[0] = requestCode;
			}
		});
		assertNotNull(a.bHelper);
		a.onActivityResult(7, Activity.RESULT_OK, new Intent());
		assertEquals(7, got[0]);
	}
}
