package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda4(val flag: Boolean, val activity: MainActivity, val text: String?) : Runnable {

    /**
     * The flag is a non-null Boolean here, unlike the nullable flag in the wallpaper wrapper.
     */
    override fun run() {
        MainActivity.onCreateRunnable(flag, activity, text)
    }
}
