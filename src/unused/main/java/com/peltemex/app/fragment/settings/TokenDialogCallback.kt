/*
 * Binds a fragment and a bottom sheet dialog to SettingsFragment.onTokenDialog and exposes it as a
 * function of a string and a boolean that returns the call's result.
 */
package com.peltemex.app.fragment.settings

import com.google.android.material.bottomsheet.BottomSheetDialog

class TokenDialogCallback(
    private val fragment: SettingsFragment,
    private val dialog: BottomSheetDialog
) : Function2<String, Boolean, Any?> {

    override fun invoke(p1: String, p2: Boolean): Any? {
        return SettingsFragment.onTokenDialog(fragment, dialog, p1, p2)
    }
}
