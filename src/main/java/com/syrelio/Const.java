/*
 * Holds the AdMob ad unit IDs for the banner and interstitial that `MainActivity` sets up.
 */
package com.syrelio;

public class Const {
	public static final String	banner_ID 			= "ca-app-pub-0000000000000000/0000000000";
	public static final String inters_ID 			= "ca-app-pub-0000000000000000/1111111111";
}
