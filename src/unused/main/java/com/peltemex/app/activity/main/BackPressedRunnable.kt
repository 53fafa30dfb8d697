/*
 * A Runnable whose run passes its held activity to MainActivity.onBackPressedRunnable.
 */
package com.peltemex.app.activity.main

class BackPressedRunnable(val activity: MainActivity) : Runnable {

    override fun run() {
        MainActivity.onBackPressedRunnable(activity)
    }
}
