package com.peltemex.app.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda23(val activity: MainActivity) : DialogInterface.OnClickListener {

    /**
     * The dialog and button index pass through untouched to loginAlertClick.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.loginAlertClick(activity, dialog, which)
    }
}
