/*
 * Holds one optional gs_uri string, which is null when omitted at construction.
 */
package com.peltemex.app.dataclass

data class VideoLinkResponse(
    val gs_uri: String? = null
)
