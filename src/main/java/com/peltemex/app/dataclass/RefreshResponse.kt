/*
 * Holds nullable access and refresh tokens, which Gson maps by their snake_case property names.
 */
package com.peltemex.app.dataclass

data class RefreshResponse(
    val access_token:  String? = null,
    val refresh_token: String? = null
)
