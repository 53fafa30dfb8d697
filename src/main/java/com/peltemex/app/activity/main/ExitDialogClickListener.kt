package com.peltemex.app.activity.main

import android.content.DialogInterface

/** The exit dialog's buttons: Exit closes the app, Cancel closes the dialog. */
class ExitDialogClickListener(val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.onBackPressedDialogClick(activity, dialog, which)
    }
}
