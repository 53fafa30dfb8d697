package com.peltemex.app.activity.main

import android.content.DialogInterface

class MainActivityExternalSyntheticLambda24(val activity: MainActivity) : DialogInterface.OnClickListener {

    /**
     * Kept separate from the loginAlertClick wrapper and routes to loginAlertAltClick instead.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.loginAlertAltClick(activity, dialog, which)
    }
}
