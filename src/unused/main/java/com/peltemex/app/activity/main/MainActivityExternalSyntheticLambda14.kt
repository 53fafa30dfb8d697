package com.peltemex.app.activity.main

import android.net.Uri

class MainActivityExternalSyntheticLambda14(val uri: Uri?, val activity: MainActivity) : () -> Any? {

    /**
     * Arguments go uri first, then activity, matching the constructor's order.
     */
    override fun invoke(): Any? {
        return MainActivity.loadRewardedAdForUri(uri, activity)
    }
}
