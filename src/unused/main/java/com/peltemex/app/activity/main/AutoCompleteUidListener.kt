/*
 * A task listener with no state that hands each completed task, successful or failed, to
 * MainActivity.autoCompleteUidComplete.
 */
package com.peltemex.app.activity.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AutoCompleteUidListener : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        MainActivity.autoCompleteUidComplete(task)
    }
}
