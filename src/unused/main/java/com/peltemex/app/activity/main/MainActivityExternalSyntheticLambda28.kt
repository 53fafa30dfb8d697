package com.peltemex.app.activity.main

import com.google.android.gms.ads.nativead.NativeAd

class MainActivityExternalSyntheticLambda28(val activity: MainActivity) : NativeAd.OnNativeAdLoadedListener {

    /**
     * The ad is non-null per the listener signature, unlike most forwarded values here.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        MainActivity.loginAlertNativeAdLoaded(activity, ad)
    }
}
