/*
 * A typed content part with optional text and an optional image_url.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

data class Content(
    val type: String,
    val text: String? = null,
    @SerializedName("image_url") val imageUrl: ImageUrl? = null
)
