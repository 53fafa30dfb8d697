package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda13(val activity: MainActivity) : () -> Any? {

    /**
     * initSettings is deferred until invoked, and each call runs it again.
     */
    override fun invoke(): Any? {
        return MainActivity.initSettings(activity)
    }
}
