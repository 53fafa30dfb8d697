package com.peltemex.app.activity.main

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class MainActivityExternalSyntheticLambda5(val activity: MainActivity) : ActivityResultCallback<Uri?> {

    /**
     * The Uri result is nullable and is passed on without checking.
     */
    override fun onActivityResult(result: Uri?) {
        MainActivity.onAppLaunchResult(activity, result)
    }
}
