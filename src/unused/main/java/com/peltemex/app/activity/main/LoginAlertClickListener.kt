/*
 * A dialog button listener passing its held activity, the dialog and the which value to
 * MainActivity.loginAlertClick.
 */
package com.peltemex.app.activity.main

import android.content.DialogInterface

class LoginAlertClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.loginAlertClick(activity, dialog, which)
    }
}
