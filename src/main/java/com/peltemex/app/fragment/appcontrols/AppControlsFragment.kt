package com.peltemex.app.fragment.appcontrols

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.fragment.purchase.PurchaseFragment
import com.peltemex.app.fragment.settings.SettingsFragment
import com.peltemex.app.helper.SharedPreferencesHelper.copyClipBoard
import com.peltemex.app.helper.SharedPreferencesHelper.currentLang
import com.peltemex.app.helper.SharedPreferencesHelper.feedbackChecked
import com.peltemex.app.helper.SharedPreferencesHelper.isAutoCapture
import com.peltemex.app.helper.SharedPreferencesHelper.isControl
import com.peltemex.app.helper.SharedPreferencesHelper.isDescriptionDisable
import com.peltemex.app.helper.SharedPreferencesHelper.isProductPurchased
import com.peltemex.app.helper.SharedPreferencesHelper.isProductSubscribed
import com.peltemex.app.helper.SharedPreferencesHelper.isSavePrompt
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentAppControlsBinding

/**
 * Settings screen whose toggles are premium-gated. Without a subscription or purchase, each toggle
 * is forced back to its default and the user is sent to the purchase screen.
 */
class AppControlsFragment : Fragment(), PhoiceToolBar.ToolBarListener, View.OnClickListener {
    // Binding for the fragment's layout
    private lateinit var binding: FragmentAppControlsBinding
    /**
     * Scoped to the activity, so this shares the HomeViewModel instance, and its analytics handle,
     * with the host and sibling fragments.
     */
    private val sharedVM: HomeViewModel by activityViewModels<HomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the XML layout for the fragment and return the root view
        binding = FragmentAppControlsBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the tool bar listener, title, and back arrow drawable
        binding.toolbar.mToolBarListener = this
        binding.toolbar.setToolBarTitle("App Controls")
        binding.toolbar.setbackArrowDrawable()
        binding.feedbackSoundLayout.setOnClickListener(this)
        // Initialize switch states based on product subscription and purchase status
        if (!isProductSubscribed && !isProductPurchased) {
            // Set switch states for non-subscribed or non-purchased products
            binding.cameraKeySwitch.isChecked = false
            // The free-tier path also writes the defaults back to the stored preferences, not just
            // the switches. A user who lost premium has earlier choices overwritten each time this
            // view is created.
            binding.autoCaptureSwitch.isChecked = false
            binding.feedbackSwitch.isChecked = true
            binding.descriptionDisabledSwitch.isChecked = false
            isControl = false
            isAutoCapture = false
            isDescriptionDisable = false
            feedbackChecked = true
        } else {
            // Set switch states based on user preferences
            binding.cameraKeySwitch.isChecked = isControl
            binding.autoCaptureSwitch.isChecked = isAutoCapture
            binding.feedbackSwitch.isChecked = feedbackChecked
            binding.descriptionDisabledSwitch.isChecked = isDescriptionDisable
        }

        // Both initial blocks run before any listener is attached below, so these isChecked
        // assignments never trigger purchase navigation or analytics.
        if (!isProductSubscribed && !isProductPurchased) {
            // Set switch state for non-subscribed or non-purchased product
            binding.promptControlSwitch.isChecked = false
            isSavePrompt = false
            // Clipboard copying is reset with the prompt option even though this screen has no
            // switch for it.
            copyClipBoard = false
        } else {
            // Set switch state based on user preference
            binding.promptControlSwitch.isChecked = isSavePrompt
        }

        // Set listeners for switch state changes
        binding.cameraKeySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isProductSubscribed && !isProductPurchased) {
                // Disable the switch if not subscribed or purchased
                binding.cameraKeySwitch.isChecked = false
                // Setting isChecked back to false reverts the user's tap. The preference is
                // cleared too, so the stored value matches the switch.
                isControl = false
                navigateToPurchaseFragment()
            } else {
                isControl = isChecked
                uploadDataToFirebaseAnalytics()
            }
        }

        binding.descriptionDisabledSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isProductSubscribed && !isProductPurchased) {
                // Disable the switch if not subscribed or purchased
                binding.descriptionDisabledSwitch.isChecked = false
                isDescriptionDisable = false
                navigateToPurchaseFragment()
            } else {
                isDescriptionDisable = isChecked
                uploadDataToFirebaseAnalytics()
            }
        }

        binding.autoCaptureSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isProductSubscribed && !isProductPurchased) {
                // Disable the switch if not subscribed or purchased
                binding.autoCaptureSwitch.isChecked = false
                isAutoCapture = false
                navigateToPurchaseFragment()
            } else {
                isAutoCapture = isChecked
                uploadDataToFirebaseAnalytics()
            }
        }

        binding.feedbackSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isProductSubscribed && !isProductPurchased) {
                // Keep the switch on if not subscribed or purchased
                binding.feedbackSwitch.isChecked = true
                // Sound feedback is the one toggle that defaults to on for free users. Only the
                // switch is reset here, because feedbackChecked was already forced to true during
                // setup.
                navigateToPurchaseFragment()
            } else {
                feedbackChecked = isChecked
                Log.d(SettingsFragment.TAG, "onViewCreated: feedbackChecked" + isChecked)
                uploadDataToFirebaseAnalytics()
            }
        }

        binding.promptControlSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isProductSubscribed && !isProductPurchased) {
                // Disable the switch if not subscribed or purchased
                binding.promptControlSwitch.isChecked = false
                isSavePrompt = false
                navigateToPurchaseFragment()
            } else {
                // Unlike the other toggles, this change is not reported to analytics.
                isSavePrompt = isChecked
            }
        }
    }

    override fun onResume() {
        // This fragment must be hosted by MainActivity; the cast throws otherwise.
        super.onResume()
        (activity as MainActivity).talkbackDisabled()
    }

    // Function to navigate to the PurchaseFragment
    fun navigateToPurchaseFragment() {
        val fragment = PurchaseFragment()
        // Replace the current fragment with the PurchaseFragment
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fragment_container,
            fragment
        )
        // Back returns here. Replace tears down this view, so onViewCreated runs again and
        // re-reads the stored preferences.
        transaction.addToBackStack(null) // Add the transaction to the back stack
        transaction.commit()
    }

    private fun uploadDataToFirebaseAnalytics() {
        //firebase analytics
        val firebaseAnalytics: FirebaseAnalytics = sharedVM.firebaseAnalytics
        // Only sound, model and language are sent, so events fired by the auto-capture or
        // description switches carry none of those switches' values.
        val eventParams = ParametersBuilder()
        eventParams.param("sound", feedbackChecked.toString())
        eventParams.param("model", isControl.toString())
        eventParams.param("language", currentLang.toString())
        firebaseAnalytics.logEvent("piccybot_settings", eventParams.bundle)
    }

    override fun onClick(view: View?) {
    }

    override fun onToolBarWhatsappBtnPressed() {

    }

    override fun onToolBarShareBtnPressed() {

    }

    override fun onToolBarPurchaseBtnPressed() {

    }

    override fun onToolBarBackPressed() {
        activity?.onBackPressed()
    }

    override fun onToolBarEndChatBtnPressed() {
        //This Method is doing Nothing
    }

    override fun onToolBarPhoicePurchaseBtnPressed() {
        //This Method is doing Nothing
    }

    override fun onToolBarSettingBtnPressed() {
        //This Method is doing Nothing
    }

    companion object
}
