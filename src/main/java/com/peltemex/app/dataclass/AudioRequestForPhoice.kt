/*
 * Pairs extracted text with a voice; text defaults to empty, voice null.
 */
package com.peltemex.app.dataclass

data class AudioRequestForPhoice(
    val extracted_content: String? = "",
    val voice: String? = null

)
