package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda9(val activity: MainActivity) : () -> Any? {

    /**
     * Answers layout setup is deferred until this function is invoked.
     */
    override fun invoke(): Any? {
        return MainActivity.initAnswersLayout(activity)
    }
}
