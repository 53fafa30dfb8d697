/*
 * Forwards each view click, with the held activity, to MainActivity.thereClick; the view may be
 * null.
 */
package com.peltemex.app.activity.main

import android.view.View

class MainActivityExternalSyntheticLambda36(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        MainActivity.thereClick(activity, view)
    }
}
