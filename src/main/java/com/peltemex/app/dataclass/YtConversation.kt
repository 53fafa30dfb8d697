/*
 * Pairs a role with a list of YtContent items; both are required and non-null.
 */
package com.peltemex.app.dataclass

data class YtConversation(
    val role: String,
    val content: List<YtContent>
)
