/*
 * Carries a user message and a base64-encoded image, with optional token count and model.
 */
package com.peltemex.app.dataclass

data class ImageRequestForPhoice(
    var user_message: String?,
    var image_base64: String?,
    var token : Int?=null,
    var model: String?=null,
)
