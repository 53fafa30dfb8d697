/*
 * A BillingClient subclass that plays the Play Store in tests. It is always ready and answers
 * every query and action synchronously on the calling thread with an OK result. It records
 * launched flows, acknowledged tokens and consumed tokens in public lists that the tests read.
 * Product details are JSON fed to the private String constructor of ProductDetails, with prices
 * from a fixed table. Products named in subs become subscriptions, and all others become one-time
 * products. Calls the app does not make throw UnsupportedOperationException, and the top-level
 * purchase function builds matching Purchase objects.
 */
package com.peltemex.app.purchase

import android.app.Activity
import com.android.billingclient.api.*

/**
 * The Play Store (absent here) behind the real BillingService: sells the flavour's products, owns
 * [owned], answers OK and records the flows, acknowledgements and consumptions asked of it.
 */
class FakePlay(private val subs: List<String>, private val owned: List<Purchase>) : BillingClient() {
    val launched = mutableListOf<String>()
    val acknowledged = mutableListOf<String>()
    val consumed = mutableListOf<String>()
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    // Prices are in cents. details() multiplies them by 10 000 to get micros, so 499 becomes 4 990
    // 000 micros and is shown as USD 4.99.
    private val cents = mapOf("monthly" to 499, "yearly" to 3999, "lifetime" to 9999, "live_1h" to 299, "live_2h" to 499, "live_5h" to 999)

    private fun details(name: String): ProductDetails {
        val price = """"priceAmountMicros":${cents[name]!! * 10_000},"priceCurrencyCode":"USD","formattedPrice":"USD ${cents[name]!! / 100.0}""""
        // A product whose full id piccybot_<name> is in subs gets one subscription offer. That
        // offer bills yearly for yearly and monthly for anything else. Every other product gets a
        // one-time offer with the same price fields.
        val offer = if ("piccybot_$name" in subs) """"type":"subs","subscriptionOfferDetails":[{"offerIdToken":"o","offerTags":[],"pricingPhases":[{$price,"billingPeriod":"${if (name == "yearly") "P1Y" else "P1M"}","recurrenceMode":1}]}]"""
            else """"type":"inapp","oneTimePurchaseOfferDetails":{$price}"""
        // ProductDetails is built through its private String constructor, made accessible and
        // given the JSON.
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"piccybot_$name","title":"$name (PiccyBot)","name":"$name","description":"",$offer}""")
    }

    override fun isReady() = true
    // Ignores the query params and answers with all six products, subscriptions and one-time
    // products together.
    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) = l.onProductDetailsResponse(ok, cents.keys.map(::details))
    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) =
        l.onQueryPurchasesResponse(ok, owned.filter { (it.products[0] in subs) == (p.zza() == ProductType.SUBS) })
    // The listener is called before the token is added to acknowledged.
    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = l.onAcknowledgePurchaseResponse(ok).also { acknowledged += p.purchaseToken }
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = l.onConsumeResponse(ok, p.purchaseToken).also { consumed += p.purchaseToken }

    /** Records "product:type" of the flow's product, which Play reads from the params. */
    override fun launchBillingFlow(a: Activity, p: BillingFlowParams) = ok.also {
        // Collects the elements of every Collection field of the params. In each element it reads
        // the field typed ProductDetails, and both reads go through reflection.
        launched += p.javaClass.declaredFields.flatMap { f -> f.isAccessible = true; (f.get(p) as? Collection<*>).orEmpty() }
            .map { d -> d!!.javaClass.declaredFields.first { it.type == ProductDetails::class.java }.apply { isAccessible = true }.get(d) as ProductDetails }
            .map { "${it.productId}:${it.productType}" }
    }

    // The return type Nothing lets each unused override below use this as its body, whatever its
    // declared result.
    private fun no(): Nothing = throw UnsupportedOperationException("not used by the app")
    override fun getConnectionState() = no()
    override fun startConnection(l: BillingClientStateListener) = no()
    override fun endConnection() = no()
    override fun isFeatureSupported(f: String) = no()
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

/** A purchase as Play reports it, unsigned: the app has no key to check a signature with. */
fun purchase(sku: String, token: String, acknowledged: Boolean = false) =
    Purchase("""{"productId":"$sku","purchaseToken":"$token","purchaseState":0,"acknowledged":$acknowledged}""", "")
