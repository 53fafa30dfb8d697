/*
 * Holds optional key strings; default_model reads from the JSON key Default_model.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

data class AuthorizationKey(
    val key: String? = null,
    @SerializedName("Default_model") val default_model: String? = null,
    val secret_key: String? = null
)
