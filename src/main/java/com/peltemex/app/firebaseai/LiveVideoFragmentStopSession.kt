/*
 * Releases the camera, drops the cached frame so streamVideo stops sending, and returns to idle.
 */
package com.peltemex.app.firebaseai

internal fun LiveVideoFragment.resetAfterStop() {
    cameraProvider?.unbindAll()
    latestFrameBytes = null
    setUiState(LiveVideoFragment.SessionState.IDLE)
}
