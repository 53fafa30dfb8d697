package com.peltemex.app.activity.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class MainActivityExternalSyntheticLambda22 : OnCompleteListener<Any?> {

    /**
     * Has no captured state, and the completed task is forwarded whether it succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        MainActivity.autoCompleteUidComplete(task)
    }
}
