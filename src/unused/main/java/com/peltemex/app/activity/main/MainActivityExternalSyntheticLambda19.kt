package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda19(val activity: MainActivity) : Runnable {

    /**
     * As a Runnable, any value settingActivityRunnable returns is discarded here.
     */
    override fun run() {
        MainActivity.settingActivityRunnable(activity)
    }
}
