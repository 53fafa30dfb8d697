/*
 * Wires a BillingService to the shared HomeViewModel and turns its price reports into rows for the
 * premium screen. The constructor builds the service with blank keys removed, registers a
 * connection listener and a price listener, and only then calls init, so no early report is
 * missed. The purchase calls are thin forwards that pass no account or profile ids.
 */
package com.peltemex.app.purchase

import android.app.Activity
import com.android.billingclient.api.ProductDetails.RecurrenceMode
import com.peltemex.app.viewmodel.HomeViewModel

/**
 * What screens hold (sharedVm.iapConnector): starts BillingService and passes the buy calls on.
 * It fills sharedVm.isBillingClientConnected and sharedVm.purchaseItems from what the service
 * reports. Whether a user is premium is decided by BillingService alone.
 */
class IapConnector(
    activity: Activity,
    nonConsumableKeys: List<String>,
    consumableKeys: List<String>,
    subscriptionKeys: List<String>,
    key: String? = null,
    private val sharedVm: HomeViewModel
) {
    private val mBillingService: IBillingService

    // Premium screen rows: subscriptions first, then lifetime products, in the order given.
    private val rowSkus = (subscriptionKeys + nonConsumableKeys).filter { it.isNotBlank() }

    init {
        // Blank keys (a flavour with no such product) are not queried at all.
        mBillingService = BillingService(
            activity,
            nonConsumableKeys.filter { it.isNotBlank() },
            consumableKeys.filter { it.isNotBlank() },
            subscriptionKeys.filter { it.isNotBlank() },
            activity.applicationContext,
            sharedVm
        )
        mBillingService.addBillingClientConnectionListener(object : BillingClientConnectionListener {
            override fun onConnected(status: Boolean, billingResponseCode: Int) {
                // postValue hands the value to the main thread later; if several arrive before it
                // runs, observers see only the last.
                sharedVm.isBillingClientConnected.postValue(status)
            }
        })
        mBillingService.addBillingServiceListener(object : BillingServiceListener {
            override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
                // Runs on the main thread. A new list is assigned, not the shown one changed, so an
                // open adapter keeps a consistent list; the premium screen reads it when opened.
                sharedVm.purchaseItems = ArrayList(rowSkus.mapNotNull { sku ->
                    iapKeyPrices[sku]?.let { toPurchaseItem(sku, it) }
                })
            }
        })
        // A null key reaches init unchanged. This call must stay after the two add calls.
        mBillingService.init(key, sharedVm)
    }

    fun refreshPurchases() = mBillingService.refreshPurchases()

    /** One-time purchase (lifetime, or a live session). */
    fun purchase(activity: Activity, sku: String) = mBillingService.buy(activity, sku, null, null)

    fun subscribe(activity: Activity, sku: String) = mBillingService.subscribe(activity, sku, null, null)

    /** The yearly plan is a subscription too. */
    fun yearly(activity: Activity, sku: String) = mBillingService.subscribe(activity, sku, null, null)

    /**
     * The row shows the recurring (base) phase of a subscription, not a free trial or intro price
     * before it.
     */
    private fun toPurchaseItem(sku: String, prices: List<DataWrappers.ProductDetails>): PurchaseItem? {
        // For phases [free trial P1W finite, base P1M infinite], the base is chosen. A one-time
        // product's single phase is taken by the fallback. An empty list returns null, and
        // mapNotNull then drops the sku.
        val details = prices.lastOrNull { it.recurrenceMode == RecurrenceMode.INFINITE_RECURRING }
            ?: prices.lastOrNull() ?: return null
        // Any other ISO 8601 period, such as P3M, gets no suffix, and neither does a one-time
        // product's null period.
        val period = when (details.billingPeriod) {
            "P1W" -> "/week"
            "P1M" -> "/month"
            "P1Y" -> "/year"
            else -> ""
        }
        // With price "$4.99" and P1M the amount reads "$4.99/month". The regex strips only one
        // trailing parenthesised group with no nested brackets, so "Pro Yearly (App)" becomes "Pro
        // Yearly".
        return PurchaseItem(
            sku = sku,
            // Play appends the app name in parentheses to product titles.
            title = details.title.orEmpty().replace(Regex("\\s*\\([^()]*\\)$"), ""),
            subtitle = details.description.orEmpty(),
            amount = details.price.orEmpty() + period
        )
    }
}
