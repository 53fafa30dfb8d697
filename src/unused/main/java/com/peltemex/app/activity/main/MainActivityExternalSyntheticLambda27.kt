package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda27(val activity: MainActivity) : Runnable {

    /**
     * Any exception from the ad load call propagates out of run.
     */
    override fun run() {
        MainActivity.loadRewardedInterstitialAdRunnable(activity)
    }
}
