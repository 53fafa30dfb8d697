package com.peltemex.app.firebaseai

import androidx.activity.result.ActivityResultCallback

/**
 * Class for receiving result of permission request.
 * @property fragment LiveVideoFragment that permission should be requested from.
 */
class LiveVideoFragmentPermissionCallback(
    private val fragment: LiveVideoFragment
) : ActivityResultCallback<Map<String, Boolean>> {

    /**
     * Maps each requested permission to whether it was granted; the fragment decides what follows.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        fragment.handlePermissionResult(result)
    }

}
