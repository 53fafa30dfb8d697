package com.peltemex.app.activity.main

import androidx.lifecycle.Observer

class MainActivityExternalSyntheticLambda34(val activity: MainActivity) : Observer<HashMap<*, *>?> {

    /**
     * The observed value may be null, and the map's key and value types are unchecked.
     */
    override fun onChanged(value: HashMap<*, *>?) {
        MainActivity.thereDataChanged(activity, value)
    }
}
