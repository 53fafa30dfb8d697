/*
 * Passes a Play services task failure, with the stored callback and exception, to
 * MainActivity.onTaskFailure.
 */
package com.peltemex.app.activity.main

import com.google.android.gms.tasks.OnFailureListener

class TaskFailureListener(val callback: Function1<*, *>) : OnFailureListener {

    override fun onFailure(e: Exception) {
        MainActivity.onTaskFailure(callback, e)
    }
}
