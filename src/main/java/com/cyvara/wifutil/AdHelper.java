package com.cyvara.wifutil;

import android.app.Activity;
import android.content.Intent;

/**
 * Util class to show the app's full-screen ad
 * 
 */
public class AdHelper {

	/**
	 * Shows the full-screen ad page (MediaAds) over the given activity.
	 */
	public static void showInterstitialAd(Activity activity) {
		activity.startActivity(new Intent(activity, MediaAds.class));
	}

}
