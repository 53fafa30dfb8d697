package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda32(val activity: MainActivity) : (Boolean?) -> Any? {

    /**
     * Pairs with the second-result wrapper, and only the called handler differs.
     */
    override fun invoke(result: Boolean?): Any? {
        return MainActivity.httpRichWebViewFirstResult(activity, result)
    }
}
