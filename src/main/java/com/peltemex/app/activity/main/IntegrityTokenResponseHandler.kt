package com.peltemex.app.activity.main

import com.google.android.play.core.integrity.IntegrityTokenResponse

/**
 * Hands the integrity token to the success callback together with the request's nonce, or an
 * exception to the failure callback when the token is empty.
 */
class IntegrityTokenResponseHandler(
    val onFailure: Function1<*, *>,
    val onSuccess: Function2<*, *, *>,
    val nonce: String?
) : (IntegrityTokenResponse?) -> Any? {

    override fun invoke(response: IntegrityTokenResponse?): Any? {
        return MainActivity.onIntegrityTokenResponse(onFailure, onSuccess, nonce, response)
    }
}
