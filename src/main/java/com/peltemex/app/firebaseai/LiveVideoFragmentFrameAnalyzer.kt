package com.peltemex.app.firebaseai

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

/**
 * Class for frame by frame receiving of data from camera.
 * @property fragment   LiveVideoFragment feed is coming from.
 */
class LiveVideoFragmentFrameAnalyzer(
    private val fragment: LiveVideoFragment
) : ImageAnalysis.Analyzer {

    /**
     * Called by CameraX per frame; the image proxy must be closed or frames stop arriving.
     */
    override fun analyze(imageProxy: ImageProxy) {
        fragment.analyzeFrame(imageProxy)
    }

}
