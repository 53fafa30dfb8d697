/*
 * One message: a role string plus its ordered list of Content parts.
 */
package com.peltemex.app.dataclass

data class ImageConversation(
    val role: String,
    val content: List<Content>
)
