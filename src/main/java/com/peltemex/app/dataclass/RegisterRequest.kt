package com.peltemex.app.dataclass

/**
 * Every field defaults to null, so a request can omit any of them.
 */
data class RegisterRequest(
    val platform:        String? = null,
    val device_id:       String? = null,
    val integrity_token: String? = null,
)
