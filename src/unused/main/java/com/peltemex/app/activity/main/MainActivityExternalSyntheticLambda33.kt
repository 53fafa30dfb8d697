package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda33(val activity: MainActivity) : (Boolean?) -> Any? {

    /**
     * Same shape as the first-result wrapper but routes to the second handler.
     */
    override fun invoke(result: Boolean?): Any? {
        return MainActivity.httpRichWebViewSecondResult(activity, result)
    }
}
