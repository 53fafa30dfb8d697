/*
 * A Runnable calling MainActivity.onCreateRunnable with its flag, activity and text in that order.
 */
package com.peltemex.app.activity.main

class OnCreateRunnable(val flag: Boolean, val activity: MainActivity, val text: String?) : Runnable {

    override fun run() {
        MainActivity.onCreateRunnable(flag, activity, text)
    }
}
