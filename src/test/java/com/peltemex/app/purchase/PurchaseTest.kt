/*
 * Robolectric tests of buying premium and live time. MainActivity is built with a stored token,
 * and the BillingService inside the activity's IapConnector is pulled out by reflection.
 * connectPlay swaps that service's BillingClient for a FakePlay and reruns the product queries, so
 * screens then show Play's products; without it, billing stays disconnected. The tests drive the
 * premium and live purchase screens and hand purchases to onPurchasesUpdated or to the private
 * processPurchases. They then check the preferences, the calls FakePlay recorded, and the effect
 * of the Backend stub's validity answer.
 */
package com.peltemex.app.purchase

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.firebaseai.LiveVideoFragment
import com.peltemex.app.fragment.purchase.PurchaseFragment
import com.peltemex.app.fragment.purchaselive.PurchaseLiveFragment
import com.peltemex.app.helper.SharedPreferencesHelper as Prefs
import com.peltemex.app.idleUntil
import com.peltemex.phoice.R
import java.time.Duration
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @get:Rule
    val backend = Backend()
    private lateinit var main: MainActivity
    private lateinit var play: FakePlay
    private lateinit var service: BillingService
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

    @Before
    fun start() {
        Prefs.accessToken = "Bearer stored"
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // mBillingService is private in IapConnector, so it is read by reflection. The tests then
        // call the service's methods directly.
        service = IapConnector::class.java.getDeclaredField("mBillingService")
            .run { isAccessible = true; get(main.sharedVM.iapConnector) } as BillingService
    }

    /** From here on Play answers: the connection's product queries run again against it. */
    private fun connectPlay(vararg owned: Purchase) = with(main.sharedVM) {
        // The view model's subsList decides which products FakePlay sells as subscriptions.
        play = FakePlay(subsList, owned.toList())
        BillingService::class.java.getDeclaredField("mBillingClient").run { isAccessible = true; set(service, play) }
        // One-time and subscription products are queried separately, one query for each
        // ProductType.
        service.queryProductDetails(nonConsumablesList + consumablesList, ProductType.INAPP) {}
        service.queryProductDetails(subsList, ProductType.SUBS) {}
    }

    /**
     * Each idle advances the main looper by 600 ms.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    private fun click(view: View) = view.performClick().also { idle() }
    private fun click(id: Int) = click(main.findViewById<View>(id))
    private fun crown() = click(main.binding.toolbar.findViewById<View>(R.id.crown_purchase))
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
    private fun row(i: Int) = main.findViewById<RecyclerView>(R.id.purchase_details_container).getChildAt(i)
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    /**
     * Calls the private processPurchases with the given purchases and true as its Boolean
     * argument. This is the path the tests treat as a restore.
     */
    private fun restore(vararg purchases: Purchase) = BillingService::class.java
        .getDeclaredMethod("processPurchases", List::class.java, Boolean::class.javaPrimitiveType)
        .run { isAccessible = true; invoke(service, purchases.toList(), true) }

    @Test
    fun withoutThePlayStoreBillingIsUnavailableAndNobodyBecomesPremium() {
        // Nothing has connected the real client, so billing is reported as not connected.
        assertEquals(false, main.sharedVM.isBillingClientConnected.value)
        click(R.id.live_video_card)
        assertFalse(main.findViewById<View>(R.id.btn_1hour).isEnabled)
        main.onBackPressedDispatcher.onBackPressed()
        crown()
        // There are no product details, so the premium list has no rows and the buy button changes
        // no flag.
        assertEquals(0, main.findViewById<RecyclerView>(R.id.purchase_details_container).childCount)
        click(R.id.purchaseButton)
        assertFalse(Prefs.isProductPurchased || Prefs.isProductSubscribed)
    }

    @Test
    fun crownOpensThePremiumScreenWithPlaysRowsMonthlyFirst() {
        connectPlay()
        crown()
        assertTrue(shown() is PurchaseFragment)
        // Rows come in the order monthly, yearly, lifetime, with FakePlay's formatted prices.
        // Subscriptions add a /month or /year suffix; for example, 3999 cents reads USD
        // 39.99/year.
        assertEquals(listOf("monthly", "USD 4.99/month", "yearly", "USD 39.99/year", "lifetime", "USD 99.99"),
            (0..2).flatMap { listOf(text(row(it), R.id.title), text(row(it), R.id.amount)) })
        // Monthly is preselected. The button says Subscribe for the subscriptions and Purchase for
        // lifetime.
        assertTrue(row(0).isSelected)
        assertEquals("Subscribe", text(main.window.decorView, R.id.purchaseButton))
        click(row(2))
        assertEquals("Purchase", text(main.window.decorView, R.id.purchaseButton))
        click(row(1))
        assertEquals("Subscribe", text(main.window.decorView, R.id.purchaseButton))

        val note = main.findViewById<TextView>(R.id.manage_play)
        (note.text as Spanned).getSpans(0, note.length(), ClickableSpan::class.java).single().onClick(note)
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(main.findViewById<View>(R.id.privacy_policy).hasOnClickListeners() && main.findViewById<View>(R.id.term_of_use).hasOnClickListeners())
    }

    @Test
    fun buyButtonsReachPlayAndOnlyAValidAnswerMakesThePurchasePremium() {
        connectPlay()
        crown()
        // The first click buys the preselected monthly row.
        click(R.id.purchaseButton)
        click(row(1)); click(R.id.purchaseButton)
        click(row(2)); click(R.id.purchaseButton)
        assertEquals(listOf("piccybot_monthly:subs", "piccybot_yearly:subs", "piccybot_lifetime:inapp"), play.launched)

        // The stand-in answers "not valid": Play's purchase is acknowledged, but it gives no premium.
        Prefs.isProductSubscribed = true
        // The flag was set beforehand, so seeing it cleared proves the invalid answer was
        // processed.
        service.onPurchasesUpdated(ok, mutableListOf(purchase("piccybot_monthly", "tok-m")))
        idleUntil { !Prefs.isProductSubscribed }
        assertEquals(listOf("tok-m"), play.acknowledged)

        // Once the stub reports purchases as valid, a lifetime purchase sets isProductPurchased
        // and leaves isProductSubscribed false.
        backend.stub.setPurchaseValid(true)
        service.onPurchasesUpdated(ok, mutableListOf(purchase("piccybot_lifetime", "tok-l")))
        idleUntil { Prefs.isProductPurchased }
        assertTrue(Prefs.isProductPurchased && !Prefs.isProductSubscribed)
    }

    @Test
    fun restoredPurchasesSetOrClearPremiumAndASettingsRefreshReadsPlay() {
        // Already acknowledged, so restoring it must not acknowledge it again.
        val lifetime = purchase("piccybot_lifetime", "tok-l", acknowledged = true)
        connectPlay(lifetime)
        backend.stub.setPurchaseValid(true)
        restore(lifetime)
        idleUntil { Prefs.isProductPurchased }
        assertTrue(Prefs.isProductPurchased && play.acknowledged.isEmpty())

        Prefs.isProductSubscribed = true
        // Restoring an empty list clears both flags within the call itself, since no idle runs
        // before the assertion.
        restore()
        assertFalse(Prefs.isProductPurchased || Prefs.isProductSubscribed)

        // FakePlay returns the owned lifetime purchase to the one-time query and nothing to the
        // subscription query. Purchased therefore becomes true and subscribed false.
        main.sharedVM.iapConnector!!.refreshPurchases()
        idleUntil { main.sharedVM.isProductSubscribed.value != null && main.sharedVM.isProductPurchased.value != null }
        assertEquals(listOf(true, false), listOf(main.sharedVM.isProductPurchased.value, main.sharedVM.isProductSubscribed.value))
    }

    @Test
    fun liveCardPacksAddTheirTimeOnceConsumedAndAPausedSessionOffersToResume() {
        connectPlay()
        click(R.id.live_video_card)
        click(R.id.btn_2hour)
        assertEquals(listOf("piccybot_live_2h:inapp"), play.launched)

        // 60 s are in store before the pack. The 2-hour pack adds 7 200 000 ms, which gives 7 260
        // 000.
        Prefs.liveTime = 60_000L
        service.onPurchasesUpdated(ok, mutableListOf(purchase("piccybot_live_2h", "tok-2h")))
        idleUntil { shown() is LiveVideoFragment }
        // The live pack is consumed rather than acknowledged, so it can be bought again.
        assertEquals(listOf("tok-2h"), play.consumed)
        assertEquals(7_260_000L, Prefs.liveTime)

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shown() is PurchaseLiveFragment)
        // 7 260 000 ms is 2 h 1 min, shown with hours as 2:01:00.
        assertEquals("You have 2:01:00 remaining", text(main.window.decorView, R.id.paused_remaining_text))
        // With time in store, the pack buttons are hidden, and the paused card offers to resume
        // instead.
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_1hour).visibility)
        click(R.id.paused_card)
        assertTrue(shown() is LiveVideoFragment)
    }
}
