package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda8(val activity: MainActivity) : () -> Any? {

    /**
     * Whatever createActivityValue returns is passed back as is, including null.
     */
    override fun invoke(): Any? {
        return MainActivity.createActivityValue(activity)
    }
}
