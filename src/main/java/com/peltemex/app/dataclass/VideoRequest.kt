/*
 * JSON keys come from the SerializedName values, not the property names, so renaming a property
 * keeps the wire format.
 */
package com.peltemex.app.dataclass

import com.google.gson.annotations.SerializedName

data class VideoRequest(
    @SerializedName("user_message") var conversation: List<VideoConversation>?,
    @SerializedName("token") var maxOutputToken: Int? = null,
    @SerializedName("purchase_token") var purchaseToken: String? = null,
    @SerializedName("sub") var isProductPurchaseSubscribe: Boolean?,
    @SerializedName("piccy_valid") var postUrl: String? = null,
    var model: String? = null,
    @SerializedName("exp") var newApproach: Boolean? =null
)
