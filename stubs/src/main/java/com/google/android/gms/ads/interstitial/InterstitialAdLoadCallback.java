// Stand-in for the Google Mobile Ads SDK (play-services-ads API, not served): the result of
// InterstitialAd.load (with the stand-in, always onAdLoaded).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
