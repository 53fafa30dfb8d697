/*
 * Forwards each checked-state change of a compound button, with its new state and the stored
 * fragment, to SettingsFragment.onCheckedChange.
 */
package com.peltemex.app.fragment.settings

import android.widget.CompoundButton

class CheckedChangeListener(private val fragment: SettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingsFragment.onCheckedChange(fragment, buttonView, isChecked)
    }
}
