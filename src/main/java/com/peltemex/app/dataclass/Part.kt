/*
 * One content part: optional file data or text, both null by default.
 */
package com.peltemex.app.dataclass

data class Part(
    val fileData: FileData? = null,
    val text: String? = null,
)
