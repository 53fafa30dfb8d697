package com.peltemex.app.activity.main

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class VideoPickerCallback(val activity: MainActivity) : ActivityResultCallback<Uri?> {

    /** The picked video's Uri, or null when nothing was picked. */
    override fun onActivityResult(result: Uri?) {
        MainActivity.onVideoPicked(activity, result)
    }
}
