package com.peltemex.app.dataclass

/**
 * Only type is required; text and image_url may both be null.
 */
data class Content(
    val type: String,
    val text: String? = null,
    val image_url: ImageUrl? = null
)
