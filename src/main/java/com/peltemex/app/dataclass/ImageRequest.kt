/*
 * Gson request body for an image conversation; @SerializedName maps properties to JSON keys like
 * user_message, exp and piccy_valid.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

/**
 * conversation and isProductPurchaseSubscribe have no defaults, so callers must pass them;
 * newApproach defaults to true.
 */
data class ImageRequest(
    @SerializedName("user_message") var conversation: List<ImageConversation>?,
    @SerializedName("token") var maxOutputToken : Int?=null,
    var model: String?=null,
    @SerializedName("exp") val newApproach: Boolean = true,
    var voice: String?=null,
    @SerializedName("purchase_token") var purchaseToken: String?=null,
    @SerializedName("sub") var isProductPurchaseSubscribe: Boolean?,
    @SerializedName("piccy_valid") var postUrl: String?=null
)
