/*
 * Shows a bundled privacy policy page in a WebView below the app's shared toolbar. The layout
 * comes from view binding in onCreateView. onViewCreated then sets up the toolbar, makes this
 * fragment its listener and loads the HTML from the app's assets. Only the back callback acts,
 * passing control to the hosting activity.
 */
package com.peltemex.app.fragment.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.phoice.databinding.FragmentPrivacyPolicyBinding

class PrivacyPolicyFragment : Fragment(), PhoiceToolBar.ToolBarListener {
    private lateinit var binding: FragmentPrivacyPolicyBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // onViewCreated reads this lateinit binding, and the fragment lifecycle runs it only after
        // this returns.
        binding = FragmentPrivacyPolicyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topToolbar.mToolBarListener = this
        binding.topToolbar.setToolBarTitle("Privacy Policy")
        binding.topToolbar.setbackArrowDrawable()
        binding.topToolbar.setPurchaseViewColor()
        binding.privacyPolicyView.settings.javaScriptEnabled = true
        binding.privacyPolicyView.loadUrl("file:///android_asset/piccybot-privacy.html")
    }

    override fun onToolBarEndChatBtnPressed() {

    }

    override fun onToolBarBackPressed() {
        // activity is null once the fragment is detached, so a late tap then does nothing.
        activity?.onBackPressed()
    }

    override fun onToolBarWhatsappBtnPressed() {

    }

    override fun onToolBarPhoicePurchaseBtnPressed() {

    }

    override fun onToolBarPurchaseBtnPressed() {

    }

    override fun onToolBarSettingBtnPressed() {

    }

    override fun onToolBarShareBtnPressed() {

    }

}
