/*
 * Pairs a product id with a nullable validity flag, where null differs from false.
 */
package com.peltemex.app.dataclass

data class ValidatePurchaseResponse(
    var productId: String?,
    var isValid: Boolean?)
