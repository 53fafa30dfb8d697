package com.peltemex.app.activity.main

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class PhotoPickerCallback(val activity: MainActivity) : ActivityResultCallback<Uri?> {

    /** The picked photo's Uri, or null when nothing was picked. */
    override fun onActivityResult(result: Uri?) {
        MainActivity.onPhotoPicked(activity, result)
    }
}
