// Stand-in for Google Mobile Ads: no ad service here, so initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	/**
	 * Empty here, whereas the real call initialises the Mobile Ads SDK.
	 */
	public static void initialize(Context context, String id) {
	}
}
