/*
 * Adapts SettingsFragment.onBackCallback to a one-argument function: it passes the back-press
 * callback through and returns the result.
 */
package com.peltemex.app.fragment.settings

import androidx.activity.OnBackPressedCallback

class BackPressedCallbackMapper : Function1<OnBackPressedCallback, Any?> {
    override fun invoke(p1: OnBackPressedCallback): Any? {
        return SettingsFragment.onBackCallback(p1)
    }
}
