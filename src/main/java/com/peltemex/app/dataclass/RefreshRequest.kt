package com.peltemex.app.dataclass

/**
 * The token defaults to null, so RefreshRequest() builds a request without one.
 */
data class RefreshRequest(val refresh_token: String? = null)
