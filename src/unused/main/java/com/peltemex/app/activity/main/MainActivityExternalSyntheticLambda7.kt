package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda7(val activity: MainActivity) : () -> Any? {

    /**
     * Layout setup runs on each invoke, not once at creation.
     */
    override fun invoke(): Any? {
        return MainActivity.initAboutLayout(activity)
    }
}
