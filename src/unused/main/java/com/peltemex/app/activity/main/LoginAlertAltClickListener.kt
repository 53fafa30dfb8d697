/*
 * A dialog button listener passing its held activity, the dialog and the which value to
 * MainActivity.loginAlertAltClick.
 */
package com.peltemex.app.activity.main

import android.content.DialogInterface

class LoginAlertAltClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.loginAlertAltClick(activity, dialog, which)
    }
}
