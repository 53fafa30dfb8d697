package com.peltemex.app.purchase

/**
 * One row of the premium screen. The adapter finds rows by sku and takes the first match, so skus
 * should be unique within a list.
 */
data class PurchaseItem(
    val sku: String = "",
    val title: String = "",
    val subtitle: String = "",
    val amount: String = ""
)
