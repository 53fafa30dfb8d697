package com.peltemex.app.dataclass

/**
 * Only user_message and sub lack defaults; both must be passed explicitly, even as null.
 */
data class VideoRequest(
    var user_message: List<VideoConversation>?,
    var token: Int? = null,
    var purchase_token: String? = null,
    var sub: Boolean?,
    var piccy_valid: String? = null,
    var model: String? = null,
    var exp: Boolean? =null
)
