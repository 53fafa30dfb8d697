/*
 * Purchase details to validate; all four fields are nullable, and none has a default, so every
 * argument is required.
 */
package com.peltemex.app.dataclass

data class ValidatePurchaseRequest(
    var packageName: String?,
    var purchaseToken: String?,
    var productId: String?,
    var isSubscription: Boolean?
)
