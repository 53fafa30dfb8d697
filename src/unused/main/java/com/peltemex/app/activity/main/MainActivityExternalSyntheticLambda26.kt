package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda26(val activity: MainActivity) : Runnable {

    /**
     * Keeps a strong activity reference for as long as this Runnable lives.
     */
    override fun run() {
        MainActivity.onBackPressedRunnable(activity)
    }
}
