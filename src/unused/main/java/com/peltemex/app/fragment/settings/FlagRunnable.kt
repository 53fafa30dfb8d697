/*
 * When run, calls SettingsFragment.onFlagRun with the shared mutable boolean reference given at
 * construction.
 */
package com.peltemex.app.fragment.settings

class FlagRunnable(private val flag: kotlin.jvm.internal.Ref.BooleanRef) : Runnable {
    override fun run() {
        SettingsFragment.onFlagRun(flag)
    }
}
