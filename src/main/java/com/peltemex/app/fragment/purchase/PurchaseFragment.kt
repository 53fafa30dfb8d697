/*
 * Shows the premium purchase screen, with a list of purchase options taken from the shared
 * HomeViewModel, a buy button, and links to Play subscription management, the privacy policy and
 * the terms of use. The adapter reports each selection through onPurchaseRequested, which stores
 * the SKU and relabels the button. The button click then sends the stored SKU to one of three
 * iapConnector calls. The view model is scoped to the activity, so its items and connector are
 * shared with other screens. purchaseItemsDuplicateFix runs before the adapter is built and again
 * on every resume.
 */
package com.peltemex.app.fragment.purchase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.fragment.privacy.PrivacyPolicyFragment
import com.peltemex.app.fragment.privacy.TermOfUseFragment
import com.peltemex.app.purchase.PurchaseAdapter
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentPurchaseBinding

class PurchaseFragment : Fragment(), PurchaseAdapter.OnItemSelectedListener,
    PhoiceToolBar.ToolBarListener, View.OnClickListener {

    /**
     * Set in onCreateView, so reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentPurchaseBinding
    private val sharedVm: HomeViewModel by activityViewModels()
    /**
     * Starts as the monthly SKU and is handed to the adapter before any user choice, so the list
     * and the click routing begin on the same option; only onPurchaseRequested changes it.
     */
    private var selectedSKU: String = "piccybot_monthly"

    companion object {
        fun newInstance(): Companion = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPurchaseBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Elapsed-realtime time of the last accepted tap.
     */
    private var lastClickTime = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.mToolBarListener = this@PurchaseFragment
        // Sends a focus event so accessibility services announce the page when it opens.
        binding.premiumPage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        binding.toolbar.setToolBarTitle("Premium");
        binding.toolbar.setbackArrowDrawable();
        binding.toolbar.setPurchaseViewColor()
        binding.privacyPolicy.setOnClickListener(this@PurchaseFragment);
        binding.termOfUse.setOnClickListener(this@PurchaseFragment);
        gplaySubText()
        binding.purchaseButton.setOnClickListener {
            Log.d("PurchaseFragment", "onViewCreated: $selectedSKU")

            // Ignore repeated taps within 500 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            } else {
                // Only accepted taps update the timestamp. With taps at 1000, 1300 and 1600 ms,
                // the first is accepted, the second is dropped (300 < 500), and the third is
                // accepted (600 ≥ 500).
                lastClickTime =
                    SystemClock.elapsedRealtime()
                // Monthly and yearly each have their own connector method, and any other SKU, such
                // as lifetime, goes to purchase. If iapConnector is null, the safe call does
                // nothing.
                if (selectedSKU.equals("piccybot_monthly")) {
                    sharedVm.iapConnector?.subscribe(requireActivity(), selectedSKU)

                } else if (selectedSKU.equals("piccybot_yearly")) {
                    sharedVm.iapConnector?.yearly(requireActivity(), selectedSKU)
                } else {
                    sharedVm.iapConnector?.purchase(requireActivity(), selectedSKU)
                }
            }
        }
        binding.purchaseDetailsContainer.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Runs before the adapter is given sharedVm.purchaseItems, so its changes are in place
        // when the list is first bound.
        sharedVm.purchaseItemsDuplicateFix()
        val adapter = PurchaseAdapter(sharedVm.purchaseItems, sharedVm)
        // Lets the adapter mark the default SKU, so the highlighted row matches selectedSKU.
        adapter.setSelectedsku(selectedSKU)
        adapter.setOnItemSelectedListener(this)
        binding.purchaseDetailsContainer.adapter = adapter

        binding.purchaseButton.isEnabled = true

    }


    override fun onToolBarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * The remaining toolbar callbacks are required by the interface and do nothing on this screen.
     */
    override fun onToolBarShareBtnPressed() {

    }

    override fun onToolBarSettingBtnPressed() {

    }

    override fun onToolBarPurchaseBtnPressed() {

    }

    override fun onToolBarWhatsappBtnPressed() {

    }

    override fun onToolBarEndChatBtnPressed() {

    }

    override fun onToolBarPhoicePurchaseBtnPressed() {
    }

    /**
     * Called by the adapter on selection. Only the lifetime SKU gets the purchase label, and every
     * other SKU gets the subscribe label.
     */
    override fun onPurchaseRequested(sku: String) {
        selectedSKU = sku
        if (sku.equals("piccybot_lifetime")) {
            binding.purchaseButton.setText(getString(R.string.purchase))
        } else {
            binding.purchaseButton.setText(getString(R.string.subscribe))
        }
    }

    /**
     * Turns the "Google Play" phrase in the string resource into a blue, tappable link. If the
     * text lacks that exact phrase, indexOf returns -1 and the text is shown without spans.
     */
    private fun gplaySubText() {
        binding.managePlay.text = getString(R.string.google_play)
        val builder = SpannableString(binding.managePlay.text)
        // For example, with "Manage in Google Play" start is 10, so both spans cover indices 10 to
        // 21.
        val start: Int = binding.managePlay.text.indexOf("Google Play")
        if (start != -1) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The context is null once the fragment is detached, and then the tap does
                    // nothing.
                    context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")
                        )
                    )
                }
            }
            builder.setSpan(
                clickableSpan,
                start,
                start + "Google Play".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.gnt_blue))
            builder.setSpan(colorSpan, start, start + "Google Play".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.managePlay.text = builder
        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
        binding.managePlay.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * The replace is added to the back stack, so Back returns here. Replacing destroys this view,
     * which triggers onDestroyView.
     */
    private fun navigateToPrivacyPolicyFragment() {
        val privacyPolicyFragment = PrivacyPolicyFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, privacyPolicyFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun navigateToTermofUseFragment() {
        val termsOfUseFragment = TermOfUseFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, termsOfUseFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Runs the duplicate fix again each time the screen returns to the foreground, for example
     * after coming back from the privacy screen.
     */
    override fun onResume() {
        super.onResume()
        sharedVm.purchaseItemsDuplicateFix()
    }

    /**
     * Brings back MainActivity's bottom navigation when this view is torn down, including when
     * moving to the privacy or terms screens.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity?)!!.bottomNavVisible()
    }

    override fun onClick(v: View?) {
        // Only the two link views are matched, and clicks from any other view id are ignored.
        when (v?.id) {
            binding.privacyPolicy.id -> {
                navigateToPrivacyPolicyFragment()
            }

            binding.termOfUse.id -> {

                navigateToTermofUseFragment()
            }
        }
    }
}
