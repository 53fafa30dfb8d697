package com.peltemex.app.fragment.settings

/**
 * Function form of onMapMapped bound to one fragment, usable wherever a lambda is expected.
 */
class MapMapper(private val fragment: SettingsFragment) : kotlin.Function1<Map<kotlin.String, kotlin.String>, kotlin.Any?> {
    override fun invoke(p1: Map<kotlin.String, kotlin.String>): kotlin.Any? {
        return SettingsFragment.onMapMapped(fragment, p1)
    }
}
