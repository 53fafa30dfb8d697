package com.peltemex.app.firebaseai

/**
 * Class for showing errors.
 * @property fragment      LiveVideoFragment showing the error.
 * @property message       String message to be shown.
 */
class LiveVideoFragmentErrorRunnable(
    private val fragment: LiveVideoFragment,
    private val message: String
) : Runnable {

    /**
     * Captures the message so showError can run later on another thread.
     */
    override fun run() {
        fragment.showError(message)
    }
}
