package com.peltemex.app.dataclass

/**
 * Text and Rephrased are both nullable, so readers must handle either being absent.
 */
data class ImageResponse(
    var Text: String?,
    var Rephrased: String?
)
