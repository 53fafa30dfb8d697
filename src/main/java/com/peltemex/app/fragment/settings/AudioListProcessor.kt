package com.peltemex.app.fragment.settings

/**
 * Hands the observed voice map to the settings voice list. Called off the main thread; the adapter
 * is updated on the main thread.
 */
fun HashMap<String, HashMap<String, Any>>.processAudioList(fragment: SettingsFragment) {
    val keys = this.keys.toList()
    fragment.activity?.runOnUiThread {
        fragment.voiceAdapter?.updateData(keys, this)
    }
}
