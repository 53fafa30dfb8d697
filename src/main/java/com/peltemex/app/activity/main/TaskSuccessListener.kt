package com.peltemex.app.activity.main

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(val callback: Function1<*, *>) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        MainActivity.onTaskSuccess(callback, result)
    }
}
