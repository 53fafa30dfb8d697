package com.peltemex.app.dataclass

/**
 * url holds the whole image, for example a "data:image/jpeg;base64,..." URL.
 */
data class ImageUrl(
    val url: String
)
