/*
 * A Runnable whose run passes its held activity to MainActivity.onBackPressedInnerRunnable.
 */
package com.peltemex.app.activity.main

class BackPressedInnerRunnable(val activity: MainActivity) : Runnable {

    override fun run() {
        MainActivity.onBackPressedInnerRunnable(activity)
    }
}
