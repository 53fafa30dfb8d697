/*
 * A Runnable whose run passes its held activity to MainActivity.updateAnswersCounterRunnable.
 */
package com.peltemex.app.activity.main

class AnswersCounterRunnable(val activity: MainActivity) : Runnable {

    override fun run() {
        MainActivity.updateAnswersCounterRunnable(activity)
    }
}
