package com.peltemex.app.activity.main

import android.content.DialogInterface

/**
 * Holds the activity because the static click handler needs it passed in explicitly.
 */
class MainActivityExternalSyntheticLambda0(val activity: MainActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.onBackPressedDialogClick(activity, dialog, which)
    }
}
