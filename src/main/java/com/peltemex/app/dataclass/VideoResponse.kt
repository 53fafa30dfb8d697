package com.peltemex.app.dataclass

/**
 * Text is nullable but has no default, so it must always be passed.
 */
data class VideoResponse(
    var Text: String?,
)
