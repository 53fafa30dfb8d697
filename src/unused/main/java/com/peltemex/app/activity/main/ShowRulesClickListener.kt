/*
 * A view click listener passing its held activity and the clicked view to
 * MainActivity.showRulesClick.
 */
package com.peltemex.app.activity.main

import android.view.View

class ShowRulesClickListener(val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        MainActivity.showRulesClick(activity, view)
    }
}
