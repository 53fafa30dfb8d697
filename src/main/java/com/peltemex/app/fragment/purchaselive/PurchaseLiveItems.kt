/*
 * Holds one purchase option: the strings shown in the list, plus a duration in minutes.
 */
package com.peltemex.app.fragment.purchaselive

data class PurchaseLiveItems(
    val sku: String = "",
    val title: String = "",
    val subtitle: String = "",
    val amount: String = "",
    val durationMinutes: Int = 15
)
