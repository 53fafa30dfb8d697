package com.peltemex.app.activity.main

import android.view.View

class MainActivityExternalSyntheticLambda35(val activity: MainActivity) : View.OnClickListener {

    /**
     * The clicked view may be null and is forwarded without a check.
     */
    override fun onClick(view: View?) {
        MainActivity.showRulesClick(activity, view)
    }
}
