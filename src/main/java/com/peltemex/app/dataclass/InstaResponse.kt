/*
 * Response whose download url and type may be null, while the other four are declared non-null.
 */
package com.peltemex.app.dataclass

data class InstaResponse(
    var downloadUrl: String?,
    var type: String?,
    var Summary: String,
    var videoid: String,
    var Transcript: String,
    var Thumbnail: String,
)
