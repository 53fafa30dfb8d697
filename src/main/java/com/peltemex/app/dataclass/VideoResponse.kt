/*
 * Reads the capitalised JSON key Text into a nullable text property.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

data class VideoResponse(
    @SerializedName("Text") var text: String?,
)
