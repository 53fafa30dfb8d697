/*
 * Pairs a required list of Part values with a required role string.
 */
package com.peltemex.app.dataclass

data class PdfConversation(
    val parts: List<Part>,
    val role: String
)
