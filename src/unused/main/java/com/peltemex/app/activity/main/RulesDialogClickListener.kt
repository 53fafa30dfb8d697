/*
 * A dialog button listener with no state that passes the dialog and which value to
 * MainActivity.showRulesDialogClick.
 */
package com.peltemex.app.activity.main

import android.content.DialogInterface

class RulesDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.showRulesDialogClick(dialog, which)
    }
}
