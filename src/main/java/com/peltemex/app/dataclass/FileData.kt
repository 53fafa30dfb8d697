/*
 * Pairs a file URI string with its MIME type; both required.
 */
package com.peltemex.app.dataclass

data class FileData(
    val fileUri: String,
    val mimeType: String
)
