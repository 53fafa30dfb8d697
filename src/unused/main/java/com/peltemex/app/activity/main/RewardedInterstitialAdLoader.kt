/*
 * A no-argument function returning MainActivity.loadRewardedInterstitialAdForUri with its Uri
 * first, then its activity.
 */
package com.peltemex.app.activity.main

import android.net.Uri

class RewardedInterstitialAdLoader(val uri: Uri?, val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.loadRewardedInterstitialAdForUri(uri, activity)
    }
}
