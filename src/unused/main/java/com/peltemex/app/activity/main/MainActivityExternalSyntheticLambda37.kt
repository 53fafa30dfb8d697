package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda37(val activity: MainActivity) : (String?, String?) -> Any? {

    /**
     * Argument order is kept as the activity, then the first string, then the second.
     */
    override fun invoke(first: String?, second: String?): Any? {
        return MainActivity.httpRichWebViewCallback(activity, first, second)
    }
}
