/*
 * Keeps two listener lists and forwards billing reports to them, always on the main thread, while
 * subclasses do the billing work through the abstract methods. A report reaches only the listeners
 * registered when it is dispatched. Nothing is replayed, so listeners must be added before init.
 * close ends delivery by emptying both lists and dropping reports already posted.
 */
package com.peltemex.app.purchase

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import com.peltemex.app.viewmodel.HomeViewModel

/**
 * Base of BillingService: holds the listeners and tells them, on the main thread, what the
 * billing flow found. Billing callbacks and purchase queries may arrive on other threads.
 */
abstract class IBillingService {

    private val billingServiceListeners = mutableListOf<BillingServiceListener>()
    private val billingClientConnectionListeners = mutableListOf<BillingClientConnectionListener>()

    /**
     * Bound to the main looper, so a posted block runs there whichever thread posted it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addBillingServiceListener(listener: BillingServiceListener) {
        billingServiceListeners.add(listener)
    }

    fun addBillingClientConnectionListener(listener: BillingClientConnectionListener) {
        billingClientConnectionListeners.add(listener)
    }

    /** A one-time product is owned (bought now, or restored when [isRestore]); no screen listens for it. */
    fun productOwned(purchaseInfo: DataWrappers.PurchaseInfo, isRestore: Boolean) {}

    /** A subscription is owned (bought now, or restored when [isRestore]); no screen listens for it. */
    fun subscriptionOwned(purchaseInfo: DataWrappers.PurchaseInfo, isRestore: Boolean) {}

    fun isBillingClientConnected(status: Boolean, responseCode: Int) = onMain {
        billingClientConnectionListeners.forEach { it.onConnected(status, responseCode) }
    }

    fun updatePrices(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) = onMain {
        billingServiceListeners.forEach { it.onPricesUpdated(iapKeyPrices) }
    }

    /**
     * On the main thread the block runs at once, before the caller returns. From a billing thread
     * it is posted and runs later, in the order it was posted.
     */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
    }

    abstract fun init(key: String?, sharedVm: HomeViewModel)

    abstract fun buy(
        activity: Activity,
        sku: String,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?
    )

    abstract fun subscribe(
        activity: Activity,
        sku: String,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?
    )

    abstract fun unsubscribe(activity: Activity, sku: String)

    abstract fun enableDebugLogging(enable: Boolean)

    abstract fun refreshPurchases()

    /**
     * Overrides must call super, or listeners stay registered after close.
     */
    @CallSuper
    open fun close() {
        billingServiceListeners.clear()
        billingClientConnectionListeners.clear()
        // Null removes every pending callback and message of this handler, so a report posted
        // before close never runs.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
