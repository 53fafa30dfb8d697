/*
 * Pairs a role string with a list of Part values; neither may be null.
 */
package com.peltemex.app.dataclass

data class VideoConversation(
    val parts: List<Part>,
    val role: String)
