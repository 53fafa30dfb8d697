/*
 * Wraps SettingsFragment.onModelMap as a function of a string map, bound to the stored fragment.
 */
package com.peltemex.app.fragment.settings

class ModelMapListener(private val fragment: SettingsFragment) : Function1<Map<String, String>, Any?> {
    override fun invoke(p1: Map<String, String>): Any? {
        return SettingsFragment.onModelMap(fragment, p1)
    }
}
