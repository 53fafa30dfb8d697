/*
 * Wraps SettingsFragment.mapByte as a function from Byte and returns its result.
 */
package com.peltemex.app.fragment.settings

class ByteMapper : Function1<Byte, Any?> {
    override fun invoke(p1: Byte): Any? {
        return SettingsFragment.mapByte(p1)
    }
}
