package com.peltemex.app.activity.main

import com.google.android.gms.tasks.OnSuccessListener

class MainActivityExternalSyntheticLambda2(val callback: Function1<*, *>) : OnSuccessListener<Any?> {

    /**
     * The success result arrives untyped, and the captured callback receives it through
     * onTaskSuccess.
     */
    override fun onSuccess(result: Any?) {
        MainActivity.onTaskSuccess(callback, result)
    }
}
