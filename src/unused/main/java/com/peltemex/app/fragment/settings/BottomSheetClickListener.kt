/*
 * Forwards each click on a view to SettingsFragment.onBottomSheetClick, together with the bottom
 * sheet dialog given at construction.
 */
package com.peltemex.app.fragment.settings

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        SettingsFragment.onBottomSheetClick(dialog, view)
    }
}
