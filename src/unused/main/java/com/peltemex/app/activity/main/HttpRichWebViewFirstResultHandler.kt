/*
 * Forwards each nullable Boolean result with the held activity to
 * MainActivity.httpRichWebViewFirstResult, returning its value.
 */
package com.peltemex.app.activity.main

class HttpRichWebViewFirstResultHandler(val activity: MainActivity) : (Boolean?) -> Any? {

    override fun invoke(result: Boolean?): Any? {
        return MainActivity.httpRichWebViewFirstResult(activity, result)
    }
}
