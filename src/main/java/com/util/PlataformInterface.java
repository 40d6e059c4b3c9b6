/*
 * Declares platform actions the game calls: voting, sharing, social posting and following, more
 * games, ads.
 */
package com.util;

public interface PlataformInterface 
{
	void vote();
	void share(String text);
	boolean sendFacebook(String text);
	boolean sendTweet(String text);
	void followFacebook();
	void followTweet();
	void moreGames();
	void showAd(boolean show);
	boolean showInters();
}
