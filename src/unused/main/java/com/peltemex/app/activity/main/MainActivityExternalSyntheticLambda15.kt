package com.peltemex.app.activity.main

import android.net.Uri

class MainActivityExternalSyntheticLambda15(val uri: Uri?, val activity: MainActivity) : () -> Any? {

    /**
     * Same capture order as the rewarded ad wrapper: uri first, then activity.
     */
    override fun invoke(): Any? {
        return MainActivity.loadRewardedInterstitialAdForUri(uri, activity)
    }
}
