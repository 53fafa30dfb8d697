/*
 * A two-string function returning MainActivity.httpRichWebViewCallback for its held activity and
 * both strings, in order.
 */
package com.peltemex.app.activity.main

class HttpRichWebViewCallback(val activity: MainActivity) : (String?, String?) -> Any? {

    override fun invoke(first: String?, second: String?): Any? {
        return MainActivity.httpRichWebViewCallback(activity, first, second)
    }
}
