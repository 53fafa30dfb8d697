/*
 * A Runnable whose run passes its held activity and text to MainActivity.showRulesWithText.
 */
package com.peltemex.app.activity.main

class ShowRulesRunnable(val activity: MainActivity, val text: String?) : Runnable {

    override fun run() {
        MainActivity.showRulesWithText(activity, text)
    }
}
