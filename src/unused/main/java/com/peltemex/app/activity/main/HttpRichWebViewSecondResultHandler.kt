/*
 * Forwards each nullable Boolean result with the held activity to
 * MainActivity.httpRichWebViewSecondResult, returning its value.
 */
package com.peltemex.app.activity.main

class HttpRichWebViewSecondResultHandler(val activity: MainActivity) : (Boolean?) -> Any? {

    override fun invoke(result: Boolean?): Any? {
        return MainActivity.httpRichWebViewSecondResult(activity, result)
    }
}
