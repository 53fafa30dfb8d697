package com.peltemex.app.fragment.settings

/**
 * Adapts a Byte-to-value function onto SettingsFragment.mapByte and returns its result unchanged.
 */
class ByteMapper : kotlin.Function1<kotlin.Byte, kotlin.Any?> {
    override fun invoke(p1: Byte): kotlin.Any? {
        return SettingsFragment.mapByte(p1)
    }
}
