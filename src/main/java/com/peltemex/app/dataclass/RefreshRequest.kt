/*
 * Gson writes refreshToken under the JSON key refresh_token; it is null by default.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

data class RefreshRequest(@SerializedName("refresh_token") val refreshToken: String? = null)
