/*
 * A Runnable whose run passes its held activity to
 * MainActivity.loadRewardedInterstitialAdRunnable.
 */
package com.peltemex.app.activity.main

class RewardedInterstitialAdRunnable(val activity: MainActivity) : Runnable {

    override fun run() {
        MainActivity.loadRewardedInterstitialAdRunnable(activity)
    }
}
