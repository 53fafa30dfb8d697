package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda25(val activity: MainActivity, val text: String?) : Runnable {

    /**
     * The text may be null and is handed to showRulesWithText unchecked.
     */
    override fun run() {
        MainActivity.showRulesWithText(activity, text)
    }
}
