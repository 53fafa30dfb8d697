package com.peltemex.app.purchase

import android.app.Activity
import com.android.billingclient.api.*

/**
 * Plays the Play Store's part (absent on this machine) behind the real BillingService: it sells
 * the flavour's products, owns [owned], and records the purchase flows, acknowledgements and
 * consumptions the app asks for. Tests put it in place of the BillingClient Play would serve.
 */
class FakePlay(private val subs: List<String>, private val owned: List<Purchase>) : BillingClient() {
    val launched = mutableListOf<String>()
    val acknowledged = mutableListOf<String>()
    val consumed = mutableListOf<String>()
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    private val micros = mapOf("monthly" to 4_990_000L, "yearly" to 39_990_000L, "lifetime" to 99_990_000L,
        "live_1h" to 2_990_000L, "live_2h" to 4_990_000L, "live_5h" to 9_990_000L)

    private fun details(sku: String): ProductDetails {
        val name = sku.substringAfter('_')
        val price = """"priceAmountMicros":${micros[name]},"priceCurrencyCode":"USD","formattedPrice":"USD ${micros[name]!! / 10_000 / 100.0}""""
        val offer = if (sku in subs) """"type":"subs","subscriptionOfferDetails":[{"basePlanId":"$name","offerIdToken":"offer-$sku","offerTags":[],"pricingPhases":[{$price,"billingPeriod":"${if (name == "yearly") "P1Y" else "P1M"}","recurrenceMode":1}]}]"""
            else """"type":"inapp","oneTimePurchaseOfferDetails":{$price}"""
        val json = """{"productId":"$sku","title":"$name (PiccyBot)","name":"$name","description":"PiccyBot $name",$offer}"""
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
    }

    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(ok, micros.keys.map { details("piccybot_$it") })
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ok, owned.filter { (it.products[0] in subs) == (params.zza() == ProductType.SUBS) })

    /** Records "product:type" of the flow's product (Play reads it from the params). */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        launched += params.javaClass.declaredFields.flatMap { f -> f.isAccessible = true; (f.get(params) as? Collection<*>).orEmpty() }
            .map { p -> p!!.javaClass.declaredFields.first { it.type == ProductDetails::class.java }.apply { isAccessible = true }.get(p) as ProductDetails }
            .map { "${it.productId}:${it.productType}" }
        return ok
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(ok)
    }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        consumed += params.purchaseToken
        listener.onConsumeResponse(ok, params.purchaseToken)
    }

    private fun no(): Nothing = throw UnsupportedOperationException("not used by the app")
    override fun isFeatureSupported(feature: String) = no()
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = no()
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = no()
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = no()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = no()
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = no()
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = no()
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = no()
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = no()
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = no()
    override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = no()
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = no()
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = no()
}

/** A purchase as Play reports it (no signature: the app has no key to check one with). */
fun purchase(sku: String, token: String, acknowledged: Boolean = false) =
    Purchase("""{"productId":"$sku","purchaseToken":"$token","packageName":"com.peltemex.phoice","purchaseState":0,"acknowledged":$acknowledged}""", "")
