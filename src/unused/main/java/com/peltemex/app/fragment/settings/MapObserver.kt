package com.peltemex.app.fragment.settings

/**
 * Observer for a read-only Map that forwards each emitted value to onMapChanged.
 */
class MapObserver(private val fragment: SettingsFragment) : androidx.lifecycle.Observer<Map<kotlin.String, kotlin.String>> {
    override fun onChanged(value: Map<kotlin.String, kotlin.String>) {
        SettingsFragment.onMapChanged(fragment, value)
    }
}
