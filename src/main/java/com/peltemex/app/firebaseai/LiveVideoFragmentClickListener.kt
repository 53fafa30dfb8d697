package com.peltemex.app.firebaseai

import android.view.View

/**
 * Class for listening to click on UI.
 * @property fragment      LiveVideoFragment.
 */
class LiveVideoFragmentClickListener(
    private val fragment: LiveVideoFragment
) : View.OnClickListener {

    /**
     * Passes the possibly null view on unchanged to the fragment.
     */
    override fun onClick(view: View?) {
        fragment.onControlClick(view)
    }
}
