/*
 * Holds one optional piccy_valid string, null when not set.
 */
package com.peltemex.app.dataclass

data class AppValidRequest(
    val piccy_valid: String? = null
)
