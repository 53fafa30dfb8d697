package com.peltemex.app.dataclass

/**
 * Every field is nullable and defaults to null, so check before use.
 */
data class AuthorizationKey(
    val key: String? = null,
    val Default_model: String? = null,
    val secret_key: String? = null
)
