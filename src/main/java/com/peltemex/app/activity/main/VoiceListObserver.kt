package com.peltemex.app.activity.main

import androidx.lifecycle.Observer

class VoiceListObserver(val activity: MainActivity) : Observer<HashMap<*, *>?> {

    /** A new voice list from the database replaces the one the view model holds. */
    override fun onChanged(value: HashMap<*, *>?) {
        MainActivity.onVoiceListChanged(activity, value)
    }
}
