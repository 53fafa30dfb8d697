package com.peltemex.app.purchase

/**
 * Told about one-time products owned, either just bought or restored from earlier purchases.
 */
interface PurchaseServiceListener {
    fun onProductOwned(purchaseInfo: DataWrappers.PurchaseInfo, isRestore: Boolean)
}
