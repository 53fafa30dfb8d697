/*
 * Wraps the Google Play Billing client. init connects, loads product details for the three key
 * lists one after another, then restores purchases the user already owns; buy and subscribe start
 * purchase screens whose results come back through onPurchasesUpdated. Both paths meet in
 * processPurchases, which for each purchase either parks a live-session token on the shared
 * HomeViewModel or sends the token to a backend for validation, then verifies the signature,
 * grants, consumes and acknowledges it. The productDetails map is the shared state: a product
 * missing from it is never granted, only logged. init must run before anything else because
 * mBillingClient is lateinit.
 */
package com.peltemex.app.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.peltemex.app.dataclass.ValidatePurchaseRequest
import com.peltemex.app.dataclass.ValidatePurchaseResponse
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.app.viewmodel.HomeViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity builds the client and posts results to the UI thread. The three key lists are the
 * product IDs loaded at startup, and consumableKeys also decides which in-app purchases are
 * consumed rather than only acknowledged.
 */
class BillingService(
    val activity: Activity,
    val nonConsumableKeys : List<String>,
    val consumableKeys: List<String>,
    val subscriptionSkuKeys: List<String>,
    private val context: Context,
    val sharedVm: HomeViewModel
) : IBillingService(), PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private var decodedKey: String? =
        null // License key used for signature verification

    /**
     * Created in init. close and refreshPurchases use it directly, so they throw if init has not
     * run; queryProductDetails and toProductDetails check isInitialized first.
     */
    private lateinit var mBillingClient: BillingClient
    /**
     * Cache of product details keyed by product ID. Only queryProductDetails fills it and nothing
     * clears it. Having an entry here is what makes a SKU ready for buy, subscribe and
     * processPurchases.
     */
    private val productDetails: MutableMap<String, ProductDetails> =
        mutableMapOf()
    /**
     * Gates only the log helper; direct Log.d, Log.w and Log.e calls print regardless.
     */
    private var enableDebug = false

    /**
     * Initialize the service (connect to playstore).
     */
    override fun init(key: String?, sharedVm: HomeViewModel) {
        // Stored before connecting so isSignatureValid has it when purchases arrive.
        decodedKey = key

        // enablePendingPurchases lets PENDING purchases reach processPurchases. That method grants
        // them like PURCHASED ones but skips acknowledging them.
        mBillingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // No reconnect is attempted. After a disconnect, queryProductDetails adds nothing
                // and toProductDetails returns null because isReady is false.
                log("onBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                log("onBillingSetupFinishedOkay: billingResult: $billingResult")
                if (billingResult.isOk()) {
                    isBillingClientConnected(true, billingResult.responseCode)
                    // The three detail queries are chained through their done callbacks, so the
                    // map is fully loaded before queryPurchases runs. Each query calls done even
                    // on failure or an empty list, so the chain always reaches the restore step.
                    queryProductDetails(nonConsumableKeys, BillingClient.ProductType.INAPP) {
                        queryProductDetails(consumableKeys, BillingClient.ProductType.INAPP) {
                            queryProductDetails(
                                subscriptionSkuKeys,
                                BillingClient.ProductType.SUBS
                            ) {
                                // queryPurchasesAsync suspends, so the restore needs a coroutine;
                                // the billing callback is not a suspend context.
                                CoroutineScope(Dispatchers.IO).launch {
                                    queryPurchases()
                                }
                            }
                        }
                    }
                } else {
                    isBillingClientConnected(false, billingResult.responseCode)
                }
            }

        })
    }

    /**
     * Restores owned purchases at startup and after ITEM_ALREADY_OWNED: INAPP first, then SUBS,
     * each with isRestore true. processPurchases clears both stored flags on an empty list. So if
     * the INAPP list is empty, isProductSubscribed is also reset, until validating a subscription
     * from the SUBS pass sets it again.
     */
    private suspend fun queryPurchases() {
        val inAppParams =
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        val inAppResult = mBillingClient.queryPurchasesAsync(inAppParams)
        processPurchases(inAppResult.purchasesList, true)

        val subsParams =
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        val subsResult = mBillingClient.queryPurchasesAsync(subsParams)
        processPurchases(subsResult.purchasesList, true)
    }


    /** Buy a [sku]. */
    override fun buy(
        activity: Activity,
        sku: String,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?
    ) {
        // A SKU is accepted only if it is already in productDetails; otherwise buy returns after a
        // debug log. isProductReady never starts a query itself.
        if (!isProductReady(sku)) {
            log("buy. Google billing service is not ready yet. (SKU is not ready yet -1)")
            return
        }
        // The flow is always launched as INAPP, whatever type the cached details carry.
        launchBillingFlow(activity, sku, BillingClient.ProductType.INAPP,obfuscatedAccountId,obfuscatedProfileId)
    }

    /** Subscribe to a [sku]. */
    override fun subscribe(
        activity: Activity,
        sku: String,
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?
    ) {
        // Same readiness rule as buy, but the flow is launched as SUBS.
        if (!isProductReady(sku)) {
            log("buy. Google billing service is not ready yet. (SKU is not ready yet -2)")
            return
        }
        launchBillingFlow(activity, sku, BillingClient.ProductType.SUBS,obfuscatedAccountId,obfuscatedProfileId)
    }


    /**
     * Resolves the SKU to ProductDetails, from the cache or a fresh query, and opens the Play
     * purchase screen. The outcome arrives later in onPurchasesUpdated, not here. If no details
     * are found, nothing is launched and nothing is reported.
     */
    private fun launchBillingFlow(
        activity: Activity,
        sku: String,
        type: String,  // BillingClient.ProductType.INAPP or SUBS
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?,
    ) {
        toProductDetails(sku, type) {
            if (it != null) {
                val productDetailsParamsList = mutableListOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .apply {
                            // For subscription products
                            if (type == BillingClient.ProductType.SUBS) {
                                // Subscriptions need an offer token, and the first offer in the
                                // list is used, so when there are several offers Play's ordering
                                // decides which one is sold. If there are no offers, no token is
                                // set.
                                it.subscriptionOfferDetails?.getOrNull(0)?.let { offer ->
                                    setOfferToken(offer.offerToken)
                                }
                            }
                        }
                        .build()
                )

                val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)

                // Each optional ID is set only when it is non-null. They come back on the Purchase
                // as accountIdentifiers, which getPurchaseInfo copies.
                obfuscatedAccountId?.let { billingFlowParamsBuilder.setObfuscatedAccountId(it) }
                obfuscatedProfileId?.let {billingFlowParamsBuilder.setObfuscatedProfileId(it) }

                val billingFlowParams = billingFlowParamsBuilder.build()

                mBillingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    /**
     * Unsubscribe from a [sku].
     */
    override fun unsubscribe(activity: Activity, sku: String) {
        /* Opens the Google Play store page to manage subscriptions */
        try {
            // Opens the Play subscription management page through ACTION_VIEW. No billing call is
            // made, so nothing is cancelled from inside the app.
            val browserIntent = Intent()
            browserIntent.action = Intent.ACTION_VIEW
            browserIntent.data = Uri.parse(
                "http://play.google.com/store/account/subscriptions?package="
                        + activity.packageName + "&sku=" + sku
            )
            activity.startActivity(browserIntent)
            // Finishes the calling activity right after starting the page, so the user does not
            // come back to it.
            activity.finish()
        } catch (e: java.lang.Exception) {
            // Any exception, such as ActivityNotFoundException when no app can open the link, is
            // only logged.
            Log.w(TAG, "Unsubscribing failed.")
        }
    }

    /**
     * Enable verbose logging.
     */

    override fun enableDebugLogging(enable: Boolean) {
        // Affects only later calls to log.
        enableDebug = enable
    }

    /**
     * Refreshes all purchases. (in memory)
     */
    override fun refreshPurchases() {
        // Define query parameters for subscriptions and inapps separately
        val subsParamsBuilder =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
        // Both queries run one after the other in a single IO coroutine. Each result is checked on
        // its own, so a failed SUBS query does not stop the INAPP flag from updating.
        val inAppParamsBuilder =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
        // Query SUBS, then INAPP
        CoroutineScope(Dispatchers.IO).launch {
            val subs = mBillingClient.queryPurchasesAsync(subsParamsBuilder.build())
            val inAppPurchases = mBillingClient.queryPurchasesAsync(inAppParamsBuilder.build())

            if (subs.billingResult.isOk()) {
                // True only when some purchase lists one of the five hard-coded product IDs and is
                // PURCHASED. A PENDING purchase of such an ID gives false, and so does an empty
                // list.
                val hasSubscription = !subs.purchasesList.isEmpty() && subs.purchasesList.any { purchase ->
                    purchase.products.any {
                        it == "phoice_monthly" || it == "piccybot_monthly" || it == "piccybot_yearly" || it == "phoice_lifetime" || it == "piccybot_lifetime"
                    } && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                }
                // This coroutine runs on an IO thread, so the view-model value is set on the UI
                // thread.
                activity.runOnUiThread {
                    sharedVm.isProductSubscribed.value = hasSubscription
                }
            }

            if (inAppPurchases.billingResult.isOk()) {
                // Same test, applied to the in-app purchase list.
                val hasPurchased = !inAppPurchases.purchasesList.isEmpty() && inAppPurchases.purchasesList.any { purchase ->
                    purchase.products.any {
                        it == "phoice_monthly" || it == "piccybot_monthly" || it == "piccybot_yearly" || it == "phoice_lifetime" || it == "piccybot_lifetime"
                    } && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                }
                activity.runOnUiThread {
                    sharedVm.isProductPurchased.value = hasPurchased
                }
            }
        }
    }

    private fun handleQueryResult(
        result: PurchasesResult,
        setValue: (Boolean) -> Unit
    ) {
        if (result.billingResult.isOk()) {
            val isValid = !result.purchasesList.isEmpty() && result.purchasesList.any { purchase ->
                // Check if any of the products match your criteria and the purchase state is purchased
                purchase.products.any {
                    it == "phoice_monthly" || it == "piccybot_monthly" || it == "piccybot_yearly" || it == "phoice_lifetime" || it == "piccybot_lifetime"
                } && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            }
            setValue(isValid)
        }
    }

    /**
     * Handle purchase changes.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        log("onPurchasesUpdated: responseCode:$responseCode debugMessage: $debugMessage")

        // Codes not listed here, such as SERVICE_UNAVAILABLE or ERROR, get only the debug log
        // above.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                log("onPurchasesUpdated. purchase: $purchases")
                // purchases may be null. processPurchases then takes its empty branch and clears
                // both stored flags.
                processPurchases(purchases)
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(
                    TAG,
                    "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APK you " +
                            "are using must be signed with release keys."
                )
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                log("onPurchasesUpdated: User canceled the purchase")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                log("onPurchasesUpdated: The user already owns this item")
                // Re-reads owned purchases, so an item the user already owns is granted again
                // through the restore path.
                CoroutineScope(Dispatchers.IO).launch {
                    queryPurchases()
                }
            }
        }
    }

    /**
     * Processes the purchases: validates them on the backend,
     * grants, consumes and acknowledges them.
     */
    private fun processPurchases(
        purchasesList: List<Purchase>?,
        isRestore: Boolean = false
    ) {
        // A null or empty list goes to the else branch at the end.
        if (purchasesList != null && purchasesList.isNotEmpty()) {
            log("processPurchases: ${purchasesList.size} purchase(s)")

            // Each purchase is handled along two paths at once. A coroutine on the main thread
            // routes its token by SKU, while the code after it runs right away to verify, grant,
            // consume and acknowledge.
            purchasesList.forEach { purchase ->
                GlobalScope.launch {
                    // Switches to Main because sharedVm fields are written here.
                    withContext(Dispatchers.Main) {
                        // Walks every product in the purchase, while the grant logic below looks
                        // only at products[0].
                        purchase.skus.forEach { sku ->
                            val isSubscription = when (sku) {
                                "piccybot_monthly", "piccybot_yearly", "phoice_monthly" -> true
                                else -> false
                            }
                            // Live-session SKUs skip backend validation: the token and SKU are
                            // parked on the view model, and the grant happens later in the consume
                            // callback. Every other SKU is validated, with isSubscription true
                            // only for the three IDs listed above; any other ID, such as a
                            // lifetime one, is sent with false.
                            if (sharedVm.isLiveSku(sku)) {
                                // ── Live paid session — skip normal validation & backend ──────
                                sharedVm.purchaseToken  = purchase.purchaseToken
                                sharedVm.pendingLiveSku = sku
                            } else {
                                // ── Normal subscription / lifetime — backend validation ────────
                                validatePurchase(purchase.purchaseToken,purchase.packageName,sku,isSubscription)
                                // Overwritten for each SKU, so after all purchases are handled it
                                // holds the token of whichever coroutine ran last.
                                sharedVm.purchaseToken  = purchase.purchaseToken

                            }
                        }
                    }
                }
                // Only PURCHASED and PENDING get past this point; any other state is logged as a
                // failure.
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED, Purchase.PurchaseState.PENDING -> {
                        // The product's details must be in the map because their type picks the
                        // grant path. The startup chain loads them for every listed key before
                        // restoring.
                        if (isProductReady(purchase.products[0])) {
                            // Grant entitlement to the user.

                            // Signature verification
                            if (!isSignatureValid(purchase)) {
                                log("processPurchases. Signature is not valid for: $purchase")
                                // return@forEach skips only this purchase. The main-thread
                                // coroutine already launched for it still runs.
                                return@forEach
                            }

                            // Product is bought / restored

                            when (productDetails[purchase.products[0]]?.productType) {
                                // The type comes from the cached details. A missing type matches
                                // no branch and grants nothing, but the acknowledgement step below
                                // still runs.
                                BillingClient.ProductType.SUBS -> {
                                    subscriptionOwned(getPurchaseInfo(purchase), isRestore)
                                }

                                BillingClient.ProductType.INAPP -> {
                                    // Consumables are consumed so they can be bought again, and
                                    // the grant happens only after consumption succeeds. Play
                                    // treats a consumed purchase as acknowledged.
                                    if (consumableKeys.contains(purchase.products[0])) {
                                        mBillingClient.consumeAsync(
                                            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                                        ) { billingResult, _ ->
                                            if (billingResult.isOk()) {
                                                val sku = purchase.products[0]
                                                // Live-session consumables are posted to
                                                // purchasedLiveSku via runOnUiThread. Regular
                                                // consumables go to productOwned with isRestore
                                                // false, even during a restore.
                                                if (sharedVm.isLiveSku(sku)) {
                                                    // Live session consumable — deliver to the VM on the UI thread
                                                    activity.runOnUiThread {
                                                        sharedVm.purchasedLiveSku.value = sku
                                                    }

                                                    log("processPurchases: ✅ $sku consumed — session granted")
                                                } else {
                                                    // Regular consumable
                                                    productOwned(getPurchaseInfo(purchase), false)
                                                }
                                            } else {
                                                // When consumption fails, the stored purchased flag
                                                // is reset for regular products only; live-session
                                                // SKUs leave it untouched.
                                                Log.d(TAG, "Handling consumables : Error during consumption attempt -> ${billingResult.debugMessage}")
                                                // only reset if it's a normal product, not a live session key
                                                if (!sharedVm.isLiveSku(purchase.products[0])) {
                                                    SharedPreferencesHelper.isProductPurchased   = false
                                                }
                                            }

                                        }
                                    } else {
                                        // Non-consumable in-app products are granted with the
                                        // caller's isRestore value and rely on the acknowledgement
                                        // below.
                                        productOwned(getPurchaseInfo(purchase), isRestore)
                                    }
                                }
                            }

                            // Only PURCHASED, unacknowledged purchases are acknowledged. A PENDING
                            // one is acknowledged on a later update or restore, once it turns
                            // PURCHASED. Play refunds purchases left unacknowledged for three
                            // days.
                            if (!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // Acknowledge the purchase if needed
                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()

                                // Uses its own lambda, so onAcknowledgePurchaseResponse is not
                                // called for these; the result is only logged.
                                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                    if (billingResult.isOk()) {
                                        // Successfully acknowledged the purchase
                                        Log.d(
                                            TAG,
                                            "processPurchases: ✅ Purchase acknowledged successfully!"
                                        )
                                    } else {
                                        // Handle acknowledgment failure
                                        Log.d(
                                            TAG,
                                            "processPurchases: ⚠ Failed to acknowledge purchase: ${billingResult.debugMessage}"
                                        )
                                    }
                                }
                            }

                        } else {
                            // Reached when a PURCHASED or PENDING purchase's product has no
                            // details in the map, for example a product ID that is in none of the
                            // three key lists.
                            Log.e(TAG, "processPurchases failed. purchase: $purchase purchaseState: ${purchase.purchaseState} isSkuReady: ${isProductReady(purchase.products[0])}")
                        }
                    }
                    else -> {
                        Log.e(TAG, "processPurchases failed. purchase: $purchase purchaseState: ${purchase.purchaseState} isSkuReady: ${isProductReady(purchase.products[0])}")
                    }
                }

            }
        } else {
            // A restore that finds nothing turns both stored entitlements off.
            SharedPreferencesHelper.isProductPurchased   = false
            SharedPreferencesHelper.isProductSubscribed   = false
            log("processPurchases: with no purchases")
        }
    }

     /**
      * Sends the token to the backend and stores the verdict in SharedPreferencesHelper. The
      * answer arrives through a Retrofit callback, so the flags change some time after
      * processPurchases returns.
      */
     private fun validatePurchase(purchaseToken:String, packageName:String,productId:String,isSubscription:Boolean) {
         RetrofitClient.initialize("https://www.billing-host.example/")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The request is only enqueued here. Retrofit runs it on its own thread and on
                // Android calls back on the main thread, so switching to Main does not block. If
                // imageApiService is null, the safe calls skip the request and no flag changes.
                withContext(Dispatchers.Main) {

                    // Create the request body object
                    val requestBody = ValidatePurchaseRequest(packageName = packageName, purchaseToken=purchaseToken,productId = productId,isSubscription= isSubscription)


                    // Make the network call
                    RetrofitClient.imageApiService?.validatePurchase(requestBody)
                        ?.enqueue(object : Callback<ValidatePurchaseResponse> {
                            override fun onResponse(
                                call: Call<ValidatePurchaseResponse>,
                                response: Response<ValidatePurchaseResponse>
                            ) {
                                // A non-2xx response is only logged, and the stored flags keep
                                // their earlier values.
                                if (response.isSuccessful) {
                                    val responseBody = response.body()
                                    responseBody?.let {
                                        // The flag is chosen by the productId in the response, not
                                        // the one sent. Any other ID changes nothing, and a null
                                        // isValid stores false.
                                        when (it.productId) {
                                            "piccybot_monthly","piccybot_yearly","phoice_monthly"->{
                                                SharedPreferencesHelper.isProductSubscribed = it.isValid == true
                                            }
                                            "phoice_lifetime","piccybot_lifetime"->{
                                                SharedPreferencesHelper.isProductPurchased = it.isValid == true
                                            }
                                        }

                                    }
                                } else{
                                    // This handles API errors (like a 404 or 500)
                                    Log.e(TAG,
                                        "Error sending request: ${response.code()} ${response.message()}"
                                    )

                                }
                            }

                            // Transport failures also leave the flags unchanged.
                            override fun onFailure(call: Call<ValidatePurchaseResponse>, t: Throwable) {
                                // This handles cases like no internet connection
                                Log.e(TAG,
                                    "Error sending request: ${t.message}"
                                )
                            }
                        })
                }
            } catch (e: Exception) {
                // Only catches exceptions thrown while building or enqueueing the request, since
                // the call itself runs later.
                e.printStackTrace()
            }
        }
    }

    /**
     * Copies a Purchase into DataWrappers.PurchaseInfo. sku takes products[0], so only the first
     * product of a multi-product purchase is reported.
     */
    private fun getPurchaseInfo(purchase: Purchase) = DataWrappers.PurchaseInfo(
        purchaseState = purchase.purchaseState,
        developerPayload = purchase.developerPayload,
        isAcknowledged = purchase.isAcknowledged,
        isAutoRenewing = purchase.isAutoRenewing,
        orderId = purchase.orderId,
        originalJson = purchase.originalJson,
        packageName = purchase.packageName,
        purchaseTime = purchase.purchaseTime,
        purchaseToken = purchase.purchaseToken,
        signature = purchase.signature,
        sku = purchase.products[0],
        accountIdentifiers = purchase.accountIdentifiers
    )

    /**
     * Checks the purchase's original JSON and its signature with Securities.verifyPurchase, using
     * the key stored by init.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        return decodedKey?.let {
            Securities.verifyPurchase(
                it,
                purchase.originalJson,
                purchase.signature
            )
        } ?: true
    }


    /**
     * Query Google Play Billing for product details.
     */
    internal fun queryProductDetails(
        skus: List<String>,
        type: String,
        done: () -> Unit
    ) {
        // A missing or disconnected client and an empty list still call done, which keeps the
        // startup chain in init moving; they just add nothing to productDetails.
        if (!::mBillingClient.isInitialized || !mBillingClient.isReady) {
            log("queryProductDetails. Google billing service is not ready yet.")
            done()
            return
        }

        if (skus.isEmpty()) {
            log("queryProductDetails. Sku list is empty.")
            done()
            return
        }

        // One Product entry per ID, all of the given type, so a single query covers the whole
        // list.
        val productList = skus.map { sku ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku) // Ensure exact match with Google Play Console
                .setProductType(type)
                .build()
        }

        val query = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // The result may hold fewer details than were asked for. Unknown IDs stay out of the map
        // and so stay not ready.
        mBillingClient.queryProductDetailsAsync(query) { result, details ->
            if (result.isOk()) {
                isBillingClientConnected(true, result.responseCode)
                details.forEach {
                    // Merges into the shared map, so each query adds to earlier ones; a repeated
                    // ID keeps the newest details.
                    productDetails[it.productId] = it
                }
                // Prices are rebuilt from the whole map, not just this batch, so each updatePrices
                // call receives every product known so far.
                val prices =
                    productDetails.entries
                        .mapNotNull { entry ->
                            entry.value?.let { pd ->
                                when (pd.productType) {
                                    // For a subscription, each pricing phase of the first offer
                                    // becomes one entry; a free phase followed by a paid phase
                                    // gives two. With no offer the list is empty. Micros are
                                    // divided by a million: 1990000 becomes 1.99.
                                    BillingClient.ProductType.SUBS -> entry.key to pd.subscriptionOfferDetails?.getOrNull(
                                        0
                                    )?.pricingPhases?.pricingPhaseList.orEmpty().map { phase ->
                                        DataWrappers.ProductDetails(
                                            pd.title, // Uses product's title
                                            pd.description, // Uses product's description
                                            phase.formattedPrice, // Formatted currency string (e.g., "$1.99")
                                            phase.priceAmountMicros / 1_000_000.0, // Convert to correct format
                                            phase.priceCurrencyCode, // Currency
                                            phase.billingCycleCount, // Number of billing cycles
                                            phase.billingPeriod, // Billing period (monthly, yearly, etc.)
                                            phase.recurrenceMode
                                        )
                                    }

                                    else -> entry.key to pd.run {
                                        // One-time products give a single entry with no billing
                                        // cycle or period. If there is no one-time offer, the
                                        // price, amount and currency are null.
                                        listOf(DataWrappers.ProductDetails(
                                            title,
                                            description,
                                            oneTimePurchaseOfferDetails?.formattedPrice,
                                            oneTimePurchaseOfferDetails?.let { it.priceAmountMicros / 1_000_000.0 },
                                            oneTimePurchaseOfferDetails?.priceCurrencyCode, // Currency for the price
                                            null,
                                            null,
                                            3,
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        .toMap()

                // Prices are pushed only on success, while done below runs either way.
                updatePrices(prices)
            }
            done()
        }
    }

    /**
     * Asynchronously obtains a ProductDetails.
     *
     * @param sku  what product to buy.
     * @param type either BillingClient.ProductType.INAPP or BillingClient.ProductType.SUBS
     * @param done callback that has a ProductDetails as a parameter.
     *             The ProductDetails is null if sku is not found
     *             or an error occurred.
     */
    private fun toProductDetails(
        sku: String,
        type: String,
        done: (ProductDetails?) -> Unit = {})
    {
        // With a client that is not ready, the result is null, so launchBillingFlow quietly
        // launches nothing.
        if (!::mBillingClient.isInitialized || !mBillingClient.isReady) {
            log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
            done(null)
            return
        }

        // Cached details are returned at once, with no query. buy and subscribe already require a
        // cache hit, so this is the usual path.
        val paramsBuilder = productDetails[sku]
        if (paramsBuilder != null) {
            done(paramsBuilder)
            return
        }

        // Build the product list for the query
        val productList = sku.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.toString())
                .setProductType(type)
                .build()
        }

        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // On success, the detail whose productId equals sku is chosen, and a miss gives null.
        // Fetched details are not stored in productDetails.
        mBillingClient.queryProductDetailsAsync(queryParams) { result, productDetailsList ->
            if (result.isOk()) {
                isBillingClientConnected(true, result.responseCode)
                done(productDetailsList.find { it.productId == sku }) // Match the correct SKU
            } else {
                log("launchBillingFlow. Failed to get details for sku: $sku")
                done(null)
            }
        }
    }


    /**
     * A SKU becomes ready only through queryProductDetails; toProductDetails never adds to the
     * map.
     */
    private fun isProductReady(sku: String): Boolean =
        productDetails.containsKey(sku) && productDetails[sku] != null

    /**
     * Listener the class registers as itself; processPurchases passes its own lambda instead.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        log("onAcknowledgePurchaseResponse: billingResult: $billingResult")
    }

    /**
     * Ends the Play connection before the superclass close. Throws if init never ran, because
     * mBillingClient is lateinit.
     */
    override fun close() {
        mBillingClient.endConnection()
        super.close()
    }

    /**
     * Shared success test for every BillingResult here. Only OK counts, so a code such as
     * ITEM_ALREADY_OWNED is treated as failure wherever this is used.
     */
    internal fun BillingResult.isOk() = responseCode == BillingClient.BillingResponseCode.OK

    /**
     * Drops the message unless enableDebugLogging(true) was called.
     */
    internal fun log(message: String) = if (enableDebug) Log.d(TAG, message) else Unit

    companion object {
        const val TAG = "GoogleBillingService"
    }


}
