/*
 * Callback that receives product details lists, grouped by string key, whenever prices are
 * updated.
 */
package com.peltemex.app.purchase

interface BillingServiceListener {
    fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>)
}
