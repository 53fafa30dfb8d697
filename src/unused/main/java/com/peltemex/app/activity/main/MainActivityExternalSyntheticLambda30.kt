package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda30(val activity: MainActivity, val text: String?) : (String?) -> Any? {

    /**
     * Arguments go activity, then captured text, then the incoming result string.
     */
    override fun invoke(result: String?): Any? {
        return MainActivity.autoCompleteUidResult(activity, text, result)
    }
}
