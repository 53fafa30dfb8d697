/*
 * When run, calls SettingsFragment.onFragmentRun on the fragment given at construction.
 */
package com.peltemex.app.fragment.settings

class FragmentRunnable(private val fragment: SettingsFragment) : Runnable {
    override fun run() {
        SettingsFragment.onFragmentRun(fragment)
    }
}
