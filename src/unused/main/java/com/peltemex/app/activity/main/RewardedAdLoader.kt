/*
 * A no-argument function returning MainActivity.loadRewardedAdForUri with its Uri first, then its
 * activity.
 */
package com.peltemex.app.activity.main

import android.net.Uri

class RewardedAdLoader(val uri: Uri?, val activity: MainActivity) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.loadRewardedAdForUri(uri, activity)
    }
}
