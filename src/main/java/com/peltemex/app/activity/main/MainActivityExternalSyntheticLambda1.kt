package com.peltemex.app.activity.main

import com.google.android.play.core.integrity.IntegrityTokenResponse

/**
 * Forwards both captured callbacks, the text and a possibly null response to the handler
 * unchanged.
 */
class MainActivityExternalSyntheticLambda1(
    val callback: Function1<*, *>,
    val resultCallback: Function2<*, *, *>,
    val text: String?
) : (IntegrityTokenResponse?) -> Any? {

    override fun invoke(response: IntegrityTokenResponse?): Any? {
        return MainActivity.onIntegrityTokenResponse(callback, resultCallback, text, response)
    }
}
