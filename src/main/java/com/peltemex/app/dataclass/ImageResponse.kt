/*
 * Response whose text is read from the capitalized "Text" key, alongside Rephrased.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

data class ImageResponse(
    @SerializedName("Text") var text: String?,
    var Rephrased: String?
)
