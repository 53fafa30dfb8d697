/*
 * Passes every HashMap value this observer receives, together with the stored fragment, to
 * SettingsFragment.onHashMapChanged.
 */
package com.peltemex.app.fragment.settings

import java.util.HashMap

class HashMapObserver(private val fragment: SettingsFragment) : androidx.lifecycle.Observer<HashMap<String, String>> {
    override fun onChanged(value: HashMap<String, String>) {
        SettingsFragment.onHashMapChanged(fragment, value)
    }
}
