package com.peltemex.app.fragment.settings

import android.widget.CompoundButton

/**
 * Routes toggles, with the button and its new checked state, to onCheckedChange.
 */
class CheckedChangeListener(private val fragment: SettingsFragment) : android.widget.CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p1: CompoundButton, p2: Boolean) {
        SettingsFragment.onCheckedChange(fragment, p1, p2)
    }
}
