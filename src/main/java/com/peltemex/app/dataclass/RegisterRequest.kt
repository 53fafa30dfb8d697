/*
 * All fields default to null; Gson writes deviceId and integrityToken as device_id and
 * integrity_token, and platform unchanged.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val platform:        String? = null,
    @SerializedName("device_id") val deviceId:       String? = null,
    @SerializedName("integrity_token") val integrityToken: String? = null,
)
