/*
 * Holds a device secret plus access and refresh tokens, all nullable.
 */
package com.peltemex.app.dataclass

data class RegisterResponse(
    val device_secret: String? = null,
    val access_token:  String? = null,
    val refresh_token: String? = null
)
