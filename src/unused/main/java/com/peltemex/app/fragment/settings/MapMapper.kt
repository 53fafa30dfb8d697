/*
 * Wraps SettingsFragment.onMapMapped as a function of a string map, bound to the stored fragment.
 */
package com.peltemex.app.fragment.settings

class MapMapper(private val fragment: SettingsFragment) : Function1<Map<String, String>, Any?> {
    override fun invoke(p1: Map<String, String>): Any? {
        return SettingsFragment.onMapMapped(fragment, p1)
    }
}
