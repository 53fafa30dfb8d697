package com.peltemex.app.purchase

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.firebaseai.LiveVideoFragment
import com.peltemex.app.fragment.purchase.PurchaseFragment
import com.peltemex.app.fragment.purchaselive.PurchaseLiveFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.idleUntil
import com.peltemex.phoice.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    @Before
    fun start() {
        SharedPreferencesHelper.accessToken = "Bearer stored"
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        service = IapConnector::class.java.getDeclaredField("mBillingService")
            .run { isAccessible = true; get(main.sharedVM.iapConnector) } as BillingService
    }

    /** Play answers from here on: the product queries of the connection run again against it. */
    private fun connectPlay(vararg owned: Purchase) {
        play = FakePlay(main.sharedVM.subsList, owned.toList())
        BillingService::class.java.getDeclaredField("mBillingClient").run { isAccessible = true; set(service, play) }
        service.queryProductDetails(main.sharedVM.nonConsumablesList + main.sharedVM.consumablesList, BillingClient.ProductType.INAPP) {}
        service.queryProductDetails(main.sharedVM.subsList, BillingClient.ProductType.SUBS) {}
        idle()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun click(view: View) = view.performClick().also { idle(600) }
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
    private fun row(i: Int) = main.findViewById<RecyclerView>(R.id.purchase_details_container).getChildAt(i)
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun restore(vararg purchases: Purchase) = BillingService::class.java
        .getDeclaredMethod("processPurchases", List::class.java, Boolean::class.javaPrimitiveType)
        .run { isAccessible = true; invoke(service, purchases.toList(), true) }
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    @Test
    fun withoutThePlayStoreBillingIsUnavailableAndNobodyBecomesPremium() {
        assertEquals(false, main.sharedVM.isBillingClientConnected.value)
        click(main.findViewById(R.id.live_video_card))
        assertFalse(main.findViewById<View>(R.id.btn_1hour).isEnabled)
        main.onBackPressedDispatcher.onBackPressed()
        click(main.binding.toolbar.findViewById(R.id.crown_purchase))
        assertEquals(0, main.findViewById<RecyclerView>(R.id.purchase_details_container).childCount)
        click(main.findViewById(R.id.purchaseButton))
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed)
    }

    @Test
    fun crownOpensThePremiumScreenWithPlaysRowsMonthlyFirst() {
        connectPlay()
        click(main.binding.toolbar.findViewById(R.id.crown_purchase))
        assertTrue(shown() is PurchaseFragment)
        assertEquals(View.GONE, main.binding.bottomNavCard.visibility)
        assertEquals(listOf("monthly", "USD 4.99/month", "yearly", "USD 39.99/year", "lifetime", "USD 99.99"),
            (0..2).flatMap { listOf(text(row(it), R.id.title), text(row(it), R.id.amount)) })
        assertTrue(row(0).isSelected)
        val button = main.findViewById<TextView>(R.id.purchaseButton)
        assertEquals("Subscribe", button.text.toString())
        click(row(2))
        assertEquals("Purchase", button.text.toString())
        assertTrue(row(2).isSelected && !row(0).isSelected)
        click(row(1))
        assertEquals("Subscribe", button.text.toString())

        val note = main.findViewById<TextView>(R.id.manage_play)
        (note.text as Spanned).getSpans(0, note.text.length, ClickableSpan::class.java).single().onClick(note)
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(main.findViewById<View>(R.id.privacy_policy).hasOnClickListeners())
        assertTrue(main.findViewById<View>(R.id.term_of_use).hasOnClickListeners())
    }

    @Test
    fun buyButtonsReachPlayAndOnlyAValidAnswerMakesThePurchasePremium() {
        connectPlay()
        click(main.binding.toolbar.findViewById(R.id.crown_purchase))
        val button = main.findViewById<View>(R.id.purchaseButton)
        click(button)
        click(row(1)); click(button)
        click(row(2)); click(button)
        assertEquals(listOf("piccybot_monthly:subs", "piccybot_yearly:subs", "piccybot_lifetime:inapp"), play.launched)

        // The stand-in answers "not valid": the purchase is acknowledged with Play, but no premium.
        SharedPreferencesHelper.isProductSubscribed = true
        service.onPurchasesUpdated(ok, mutableListOf(purchase("piccybot_monthly", "tok-m")))
        idleUntil { !SharedPreferencesHelper.isProductSubscribed }
        assertFalse(SharedPreferencesHelper.isProductSubscribed)
        assertEquals(listOf("tok-m"), play.acknowledged)

        backend.stub.setPurchaseValid(true)
        service.onPurchasesUpdated(ok, mutableListOf(purchase("piccybot_lifetime", "tok-l")))
        idleUntil { SharedPreferencesHelper.isProductPurchased }
        assertTrue(SharedPreferencesHelper.isProductPurchased)
        assertFalse(SharedPreferencesHelper.isProductSubscribed)
    }

    @Test
    fun restoredPurchasesSetOrClearPremiumAndASettingsRefreshReadsPlay() {
        connectPlay(purchase("piccybot_lifetime", "tok-l", acknowledged = true))
        backend.stub.setPurchaseValid(true)
        restore(purchase("piccybot_lifetime", "tok-l", acknowledged = true))
        idleUntil { SharedPreferencesHelper.isProductPurchased }
        assertTrue(SharedPreferencesHelper.isProductPurchased)
        assertEquals(emptyList<String>(), play.acknowledged)

        SharedPreferencesHelper.isProductSubscribed = true
        restore()
        assertFalse(SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed)

        main.sharedVM.iapConnector!!.refreshPurchases()
        idleUntil { main.sharedVM.isProductPurchased.value != null && main.sharedVM.isProductSubscribed.value != null }
        assertEquals(true, main.sharedVM.isProductPurchased.value)
        assertEquals(false, main.sharedVM.isProductSubscribed.value)
    }

    @Test
    fun liveCardPacksAddTheirTimeOnceConsumedAndAPausedSessionOffersToResume() {
        connectPlay()
        click(main.findViewById(R.id.live_video_card))
        assertTrue(shown() is PurchaseLiveFragment)
        click(main.findViewById(R.id.btn_2hour))
        assertEquals(listOf("piccybot_live_2h:inapp"), play.launched)

        SharedPreferencesHelper.liveTime = 60_000L
        service.onPurchasesUpdated(ok, mutableListOf(purchase("piccybot_live_2h", "tok-2h")))
        idleUntil { shown() is LiveVideoFragment }
        assertEquals(listOf("tok-2h"), play.consumed)
        assertEquals(7_260_000L, SharedPreferencesHelper.liveTime)

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shown() is PurchaseLiveFragment)
        assertEquals("You have 2:01:00 remaining", text(main.window.decorView, R.id.paused_remaining_text))
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_1hour).visibility)
        click(main.findViewById(R.id.paused_card))
        assertTrue(shown() is LiveVideoFragment)
    }
}
