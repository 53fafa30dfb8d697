/*
 * A no-argument function returning MainActivity.showMediaPreviewForUri for its held activity and
 * nullable Uri.
 */
package com.peltemex.app.activity.main

import android.net.Uri

class MediaPreviewAction(val activity: MainActivity, val uri: Uri?) : () -> Any? {

    override fun invoke(): Any? {
        return MainActivity.showMediaPreviewForUri(activity, uri)
    }
}
