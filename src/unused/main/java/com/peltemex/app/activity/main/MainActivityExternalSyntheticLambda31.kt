package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda31(val text: String?, val otherText: String?, val activity: MainActivity) : Runnable {

    /**
     * Both strings are captured at construction, and either may be null.
     */
    override fun run() {
        MainActivity.httpRichWebViewRunnable(text, otherText, activity)
    }
}
