package com.peltemex.app.fragment.purchaselive

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.peltemex.app.firebaseai.LiveVideoFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R

/**
 * Lets the user buy live-play time, resume a paused session, or buy another
 * session once the previous one has run out.
 *
 * After a purchase is granted, or when the paused card is tapped,
 * navigates to LiveVideoFragment.
 */
class PurchaseLiveFragment : Fragment() {

    companion object {
        const val TAG = "PurchaseLiveFragment"
        /**
         * These strings are passed to the store as product ids and looked up in
         * liveSessionDurations, so both must use the same values.
         */
        const val SKU_1H = "piccybot_live_1h"
        const val SKU_2H = "piccybot_live_2h"
        const val SKU_5H = "piccybot_live_5h"
    }

    private val sharedVm: HomeViewModel by activityViewModels()

    private lateinit var sessionCompleteBanner: LinearLayout
    private lateinit var pausedCard: LinearLayout
    private lateinit var pausedRemainingText: TextView
    private lateinit var activeTimerLayout: LinearLayout
    private lateinit var inlineTimerText: TextView
    private lateinit var managePlay: TextView
    private lateinit var btn1Hour: View
    private lateinit var btn2Hour: View
    private lateinit var btn5Hour: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_purchaselive, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupClickListeners()
        observeViewModel()
    }

    /**
     * Re-render on every resume so the UI always reflects the currently
     * stored live time.
     */
    override fun onResume() {
        super.onResume()
        renderState()
    }

    // ── Setup ─────────────────────────────────────────────────────────────────

    private fun bindViews(view: View) {
        sessionCompleteBanner = view.findViewById(R.id.session_complete_banner)
        pausedCard             = view.findViewById(R.id.paused_card)
        pausedRemainingText    = view.findViewById(R.id.paused_remaining_text)
        activeTimerLayout      = view.findViewById(R.id.active_session_timer_layout)
        inlineTimerText        = view.findViewById(R.id.inline_timer_text)
        managePlay             = view.findViewById(R.id.manage_play)
        btn1Hour               = view.findViewById(R.id.btn_1hour)
        btn2Hour               = view.findViewById(R.id.btn_2hour)
        btn5Hour               = view.findViewById(R.id.btn_5hour)
    }

    private fun setupClickListeners() {
        btn1Hour.setOnClickListener { triggerPurchase(SKU_1H) }
        btn2Hour.setOnClickListener { triggerPurchase(SKU_2H) }
        btn5Hour.setOnClickListener { triggerPurchase(SKU_5H) }
        // Tapping the paused card resumes the existing session — only when there is
        // actually time remaining to resume (liveTime > 0 in SharedPreferences).
        pausedCard.setOnClickListener {
            // The balance is re-read at tap time, not taken from the last render, and a null value
            // counts as zero.
            val remaining = SharedPreferencesHelper.liveTime ?: 0L
            if (remaining > 0L) navigateToLiveSession()
        }
    }

    private fun observeViewModel() {
        // The buttons stay disabled until billing reports a connection. triggerPurchase still
        // checks for a null connector on its own.
        sharedVm.isBillingClientConnected.observe(viewLifecycleOwner) { connected ->
            btn1Hour.isEnabled = connected
            btn2Hour.isEnabled = connected
            btn5Hour.isEnabled = connected
        }

        // A granted SKU is handled once, then cleared
        sharedVm.purchasedLiveSku.observe(viewLifecycleOwner) { sku ->
            if (!sku.isNullOrEmpty()) {
                onLivePurchaseGranted(sku)
                // Clear the SKU once it is handled. LiveData hands its last value to every new
                // observer, so a recreated view would otherwise add the same purchase's time
                // again. The null this sets is skipped by the check above.
                sharedVm.purchasedLiveSku.value = null
            }
        }
    }

    // ── Purchase flow ──────────────────────────────────────────────────────────

    private fun triggerPurchase(sku: String) {
        val connector = sharedVm.iapConnector
        if (connector == null) {
            Log.w(TAG, "triggerPurchase: IapConnector not ready")
            // This message lasts only until the next resume, because renderState rewrites
            // managePlay.
            managePlay.text = "Billing not ready. Please try again."
            return
        }
        Log.d(TAG, "triggerPurchase: launching billing flow for $sku")
        managePlay.text = "Opening store…"
        // requireActivity is safe only because this runs from a click listener while the view is
        // attached.
        connector.purchase(requireActivity(), sku)
    }

    /**
     * Adds the session duration (ms) of the purchased SKU to the existing
     * remaining balance, so buying a new session while one is still active
     * accumulates time.
     */
    private fun onLivePurchaseGranted(sku: String) {
        // An unmapped SKU adds no time and does not navigate, but the observer still clears it
        // afterwards, so it is never retried.
        val durationMs = sharedVm.liveSessionDurations[sku] ?: run {
            Log.e(TAG, "onLivePurchaseGranted: unknown SKU $sku — no duration mapped")
            return
        }
        val existingTime = SharedPreferencesHelper.liveTime ?: 0L
        // Time adds up rather than replacing the balance. For example, 1,800,000 ms left plus a
        // SKU mapped to 3,600,000 ms stores 5,400,000 ms.
        SharedPreferencesHelper.liveTime = existingTime + durationMs
        // Mark as subscribed so post-session state shows "buy another" context
        SharedPreferencesHelper.isLiveSubscribed = true
        Log.d(TAG, "onLivePurchaseGranted: sku=$sku added=${durationMs}ms total=${existingTime + durationMs}ms")
        navigateToLiveSession()
    }

    private fun navigateToLiveSession() {
        // The back stack entry lets Back return here. onResume then re-renders from the stored
        // balance.
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, LiveVideoFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    // ── UI state ───────────────────────────────────────────────────────────────

    /**
     * Shows one of three mutually-exclusive states:
     *
     *  A) Paused session (timer remaining > 0) — show "You have XX:XX remaining" card.
     *     Tapping the card resumes the session. No purchase buttons shown.
     *
     *  B) Session complete (timer == 0, isLiveSubscribed = true) — show banner.
     *     Purchase buttons shown so user can re-subscribe.
     *
     *  C) Fresh state (timer == 0, isLiveSubscribed = false) — no subscription yet.
     *     Purchase buttons shown only.
     *
     * The active session timer layout is hidden in every state.
     */
    private fun renderState() {
        val remaining = SharedPreferencesHelper.liveTime ?: 0L
        val hasSubscription = SharedPreferencesHelper.isLiveSubscribed

        // The branch order matters. Any positive balance shows the paused card even when
        // isLiveSubscribed is true. A negative stored value matches neither A nor B and lands in
        // C.
        when {
            // A) Paused session — purchased subscription, still has remaining time
            remaining > 0L -> {
                sessionCompleteBanner.visibility = View.GONE
                pausedCard.visibility             = View.VISIBLE
                pausedRemainingText.visibility    = View.VISIBLE
                pausedRemainingText.text          = "You have ${formatMs(remaining)} remaining"
                showPurchaseButtons(false)
                activeTimerLayout.visibility      = View.GONE
                managePlay.text                   = "Tap the card above to resume your session."
            }
            // B) Session complete — had a subscription, timer reached 0
            remaining == 0L && hasSubscription -> {
                sessionCompleteBanner.visibility  = View.VISIBLE
                pausedCard.visibility             = View.GONE
                showPurchaseButtons(true)
                activeTimerLayout.visibility      = View.GONE
                managePlay.text                   = "Buy another session to keep watching."
            }
            // C) Fresh state — no subscription yet
            else -> {
                sessionCompleteBanner.visibility  = View.GONE
                pausedCard.visibility             = View.GONE
                showPurchaseButtons(true)
                activeTimerLayout.visibility      = View.GONE
                managePlay.text                   = ""
            }
        }
    }

    private fun showPurchaseButtons(visible: Boolean) {
        val v = if (visible) View.VISIBLE else View.GONE
        btn1Hour.visibility = v
        btn2Hour.visibility = v
        btn5Hour.visibility = v
    }
}

/**
 * Converts milliseconds to a human-readable string.
 * Shows H:MM:SS for durations ≥ 1 hour, MM:SS for shorter ones.
 */
internal fun formatMs(ms: Long): String {
    // Whole seconds only, with leftover milliseconds dropped. For example, 5,400,000 ms gives
    // "1:30:00", 125,000 ms gives "02:05", and 999 ms gives "00:00".
    val totalSeconds = ms / 1000
    val h = totalSeconds / 3600
    val m = (totalSeconds % 3600) / 60
    val s = totalSeconds % 60
    return if (h > 0) String.format("%d:%02d:%02d", h, m, s)
    else String.format("%02d:%02d", m, s)
}
