// Stand-in for the phone's store, share and ad services on the desktop start: each call is
// printed with its text; what needs an app or a loaded ad answers false.
package com.syrelio;

import com.util.PlataformInterface;

public class DesktopInterface implements PlataformInterface {

	@Override
	public void vote() {
		System.out.println("rate: store page");
	}

	@Override
	public void share(String text) {
		System.out.println("share: " + text);
	}

	@Override
	public boolean sendFacebook(String text) {
		System.out.println("facebook: " + text);
		return false;
	}

	@Override
	public boolean sendTweet(String text) {
		System.out.println("tweet: " + text);
		return false;
	}

	@Override
	public void followFacebook() {
		System.out.println("follow facebook");
	}

	@Override
	public void followTweet() {
		System.out.println("follow twitter");
	}

	@Override
	public void moreGames() {
		System.out.println("more games: store search");
	}

	@Override
	public void showAd(boolean show) {
		System.out.println(show ? "banner shown" : "banner hidden");
	}

	@Override
	public boolean showInters() {
		System.out.println("interstitial: none loaded");
		return false;
	}
}
