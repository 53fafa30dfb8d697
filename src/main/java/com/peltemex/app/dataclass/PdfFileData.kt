/*
 * Holds a file URI and its MIME type, both non-null strings.
 */
package com.peltemex.app.dataclass

data class PdfFileData(
   val fileUri: String,
   val mimeType: String
)
