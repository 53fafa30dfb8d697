package com.peltemex.app.activity.main

import android.net.Uri

class MainActivityExternalSyntheticLambda17(val activity: MainActivity, val uri: Uri?) : () -> Any? {

    /**
     * Here activity comes before uri, unlike the two rewarded ad wrappers.
     */
    override fun invoke(): Any? {
        return MainActivity.showMediaPreviewForUri(activity, uri)
    }
}
