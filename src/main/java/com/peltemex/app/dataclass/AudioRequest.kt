/*
 * Bundles content text, voice, mode and purchase fields into one request object.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

/**
 * isProductPurchaseSubscribe has no default, so every caller must pass it.
 */
data class AudioRequest(
    val extracted_content: String? = "",
    val voice: String? = null,
    val exp :Boolean = true,
    val mode : String? = null,
    @SerializedName("purchase_token") var purchaseToken : String?  = null,
    @SerializedName("sub") var isProductPurchaseSubscribe  : Boolean?,
    @SerializedName("piccy_valid") var postUrl :String? = null
)
