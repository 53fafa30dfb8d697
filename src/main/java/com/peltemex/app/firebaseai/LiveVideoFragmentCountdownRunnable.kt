package com.peltemex.app.firebaseai

/**
 * Class for handling stop of session.
 * @property fragment      LiveVideoFragment countdown.
 */
class LiveVideoFragmentCountdownRunnable(
    private val fragment: LiveVideoFragment
) : Runnable {

    /**
     * Runs when the countdown ends; the fragment then handles stopping.
     */
    override fun run() {
        fragment.onCountdownFinished()
    }
}
