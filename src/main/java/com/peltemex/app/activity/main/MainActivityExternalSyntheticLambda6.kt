package com.peltemex.app.activity.main

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class MainActivityExternalSyntheticLambda6(val activity: MainActivity) : ActivityResultCallback<Uri?> {

    /**
     * Registered separately from onAppLaunchResult but handles the nullable Uri the same way.
     */
    override fun onActivityResult(result: Uri?) {
        MainActivity.onRegisterForResult(activity, result)
    }
}
