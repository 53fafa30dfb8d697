package com.peltemex.app.purchase

/**
 * Told about subscriptions owned, either just bought or restored from earlier purchases.
 */
interface SubscriptionServiceListener {
    fun onSubscriptionOwned(purchaseInfo: DataWrappers.PurchaseInfo, isRestore: Boolean)
}
