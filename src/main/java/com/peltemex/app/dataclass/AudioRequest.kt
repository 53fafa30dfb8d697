package com.peltemex.app.dataclass

/**
 * Only sub lacks a default, so callers must always pass it, even null.
 */
data class AudioRequest(
    val extracted_content: String? = "",
    val voice: String? = null,
    val exp :Boolean = true,
    val mode : String? = null,
    var purchase_token : String?  = null,
    var sub  : Boolean?,
    var piccy_valid :String? = null
)
