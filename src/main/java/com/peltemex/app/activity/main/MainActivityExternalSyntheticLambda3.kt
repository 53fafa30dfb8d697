package com.peltemex.app.activity.main

import com.google.android.gms.tasks.OnFailureListener

class MainActivityExternalSyntheticLambda3(val callback: Function1<*, *>) : OnFailureListener {

    /**
     * The exception is never null here, per the listener's Kotlin signature.
     */
    override fun onFailure(e: Exception) {
        MainActivity.onTaskFailure(callback, e)
    }
}
