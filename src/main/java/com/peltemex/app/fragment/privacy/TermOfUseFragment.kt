/*
 * Shows the bundled end-user terms page in a WebView below the app's shared toolbar. The layout
 * comes from view binding in onCreateView. onViewCreated wires the toolbar's title, back arrow and
 * colour and loads the asset page. The back callback hands navigation to the host activity.
 */
package com.peltemex.app.fragment.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.phoice.databinding.FragmentTermOfUseBinding

class TermOfUseFragment : Fragment(), PhoiceToolBar.ToolBarListener {
    private lateinit var binding: FragmentTermOfUseBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Assigned here because onViewCreated dereferences the lateinit binding and would throw if
        // it were never set.
        binding = FragmentTermOfUseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar routes its button events through mToolBarListener, so this fragment must be
        // attached before the buttons are used.
        binding.topToolbar.mToolBarListener = this
        binding.topToolbar.setToolBarTitle("Term Of Use")
        binding.topToolbar.setbackArrowDrawable()
        binding.topToolbar.setPurchaseViewColor()
        binding.termOfUseView.settings.javaScriptEnabled = true
        binding.termOfUseView.loadUrl("file:///android_asset/piccybot-eula.html")
    }

    override fun onToolBarEndChatBtnPressed() {

    }

    override fun onToolBarBackPressed() {
        // With no host activity, the ?. call skips navigation.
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
