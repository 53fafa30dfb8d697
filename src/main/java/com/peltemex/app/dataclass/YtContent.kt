/*
 * Holds a type string plus optional text, which defaults to null when omitted.
 */
package com.peltemex.app.dataclass

data class YtContent(
    val type: String,
    val text: String? = null

)
