/*
 * Pairs optional file data with optional text, both null by default.
 */
package com.peltemex.app.dataclass

data class PdfPart(val fileData: FileData? = null,
   val text: String? = null
)
