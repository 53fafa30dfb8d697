package com.peltemex.app.activity.main

import android.content.DialogInterface

/**
 * Captures nothing, so one instance can serve every rules dialog click.
 */
class MainActivityExternalSyntheticLambda11 : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        MainActivity.showRulesDialogClick(dialog, which)
    }
}
