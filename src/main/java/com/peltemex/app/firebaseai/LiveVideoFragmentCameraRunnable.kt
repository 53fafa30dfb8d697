package com.peltemex.app.firebaseai

import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture

/**
 * Class for receiving camera data.
 * @property fragment      LiveVideoFragment starting camera.
 * @property future        ListenableFuture to get camera provider.
 */
class LiveVideoFragmentCameraRunnable(
    private val fragment: LiveVideoFragment,
    private val future: ListenableFuture<ProcessCameraProvider>
) : Runnable {

    /**
     * Hands the provider future to the fragment, which binds the camera when this runs.
     */
    override fun run() {
        fragment.bindCamera(future)
    }
}
