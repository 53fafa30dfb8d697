package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda10(val activity: MainActivity) : () -> Any? {

    /**
     * Returns whatever initRulesLayout yields, and the declared type allows null.
     */
    override fun invoke(): Any? {
        return MainActivity.initRulesLayout(activity)
    }
}
