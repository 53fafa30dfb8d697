package com.peltemex.app.activity.main

class MainActivityExternalSyntheticLambda38 : (Exception?) -> Any? {

    /**
     * Stateless, so only the possibly null exception reaches httpRichWebViewError.
     */
    override fun invoke(e: Exception?): Any? {
        return MainActivity.httpRichWebViewError(e)
    }
}
