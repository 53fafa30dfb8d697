/*
 * Namespaces two immutable value classes and holds no state itself. Callers write
 * DataWrappers.ProductDetails, which keeps it apart from the billing library's own ProductDetails
 * that IapConnector also refers to.
 */
package com.peltemex.app.purchase

import com.android.billingclient.api.AccountIdentifiers

/**
 * Plain copies of what Play Billing reports, so listeners don't hold billing objects.
 */
class DataWrappers {

    /**
     * One price of a product. A subscription gives one per pricing phase (free trial, intro,
     * base); a one-time product gives one with no billing period and recurrenceMode 3
     * (non-recurring).
     */
    data class ProductDetails(
        val title: String?,
        val description: String?,
        val price: String?,
        val priceAmount: Double?,
        val priceCurrencyCode: String?,
        val billingCycleCount: Int?,
        val billingPeriod: String?,
        val recurrenceMode: Int
    )

    /**
     * One purchase, with sku as a single String. originalJson together with signature is a
     * data-and-signature pair in the form Securities.verifyPurchase takes.
     */
    data class PurchaseInfo(
        val purchaseState: Int,
        val developerPayload: String?,
        val isAcknowledged: Boolean,
        val isAutoRenewing: Boolean,
        val orderId: String?,
        val originalJson: String,
        val packageName: String,
        val purchaseTime: Long,
        val purchaseToken: String,
        val signature: String,
        val sku: String,
        val accountIdentifiers: AccountIdentifiers?
    )
}
