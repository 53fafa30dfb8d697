/*
 * Passes each string map this observer receives, with the stored fragment, to
 * SettingsFragment.onMapChanged.
 */
package com.peltemex.app.fragment.settings

class MapObserver(private val fragment: SettingsFragment) : androidx.lifecycle.Observer<Map<String, String>> {
    override fun onChanged(value: Map<String, String>) {
        SettingsFragment.onMapChanged(fragment, value)
    }
}
