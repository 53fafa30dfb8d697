package com.peltemex.app.dataclass

/**
 * exp is a val defaulting to true; sub has no default, so callers must pass it.
 */
data class ImageRequest(
    var user_message: List<ImageConversation>?,
    var token : Int?=null,
    var model: String?=null,
    val exp: Boolean = true,
    var voice: String?=null,
    var purchase_token: String?=null,
    var sub: Boolean?,
    var piccy_valid: String?=null
)
