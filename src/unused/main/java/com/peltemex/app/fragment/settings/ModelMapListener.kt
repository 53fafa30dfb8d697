package com.peltemex.app.fragment.settings

/**
 * Hands each model map, with its owning fragment, to SettingsFragment.onModelMap.
 */
class ModelMapListener(private val fragment: SettingsFragment) : kotlin.Function1<Map<kotlin.String, kotlin.String>, kotlin.Any?> {
    override fun invoke(p1: Map<kotlin.String, kotlin.String>): kotlin.Any? {
        return SettingsFragment.onModelMap(fragment, p1)
    }
}
