package com.peltemex.app.fragment.settings

import androidx.activity.OnBackPressedCallback

/**
 * Passes the back-press callback to SettingsFragment.onBackCallback and returns its result.
 */
class BackPressedCallbackMapper : kotlin.Function1<androidx.activity.OnBackPressedCallback, kotlin.Any?> {
    override fun invoke(p1: OnBackPressedCallback): kotlin.Any? {
        return SettingsFragment.onBackCallback(p1)
    }
}
