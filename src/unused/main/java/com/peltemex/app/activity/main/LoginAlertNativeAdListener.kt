/*
 * A native-ad load listener that hands each loaded NativeAd, with its held activity, to
 * MainActivity.loginAlertNativeAdLoaded.
 */
package com.peltemex.app.activity.main

import com.google.android.gms.ads.nativead.NativeAd

class LoginAlertNativeAdListener(val activity: MainActivity) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(ad: NativeAd) {
        MainActivity.loginAlertNativeAdLoaded(activity, ad)
    }
}
