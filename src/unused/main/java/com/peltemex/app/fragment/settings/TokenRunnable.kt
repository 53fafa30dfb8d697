/*
 * Holds a token, a nonce and a fragment, so that running it calls SettingsFragment.onTokenRun with
 * all three.
 */
package com.peltemex.app.fragment.settings

class TokenRunnable(private val token: String, private val nonce: String, private val fragment: SettingsFragment) : Runnable {
    override fun run() {
        SettingsFragment.onTokenRun(token, nonce, fragment)
    }
}
