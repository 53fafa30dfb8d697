/*
 * Response holding a single nullable Text value.
 */
package com.peltemex.app.dataclass

data class ImageResponseForPhoice(
    var Text: String?
)
