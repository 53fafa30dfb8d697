/*
 * Passes each exception, possibly null, to MainActivity.httpRichWebViewError; it holds no
 * activity.
 */
package com.peltemex.app.activity.main

class HttpRichWebViewErrorHandler : (Exception?) -> Any? {

    override fun invoke(e: Exception?): Any? {
        return MainActivity.httpRichWebViewError(e)
    }
}
