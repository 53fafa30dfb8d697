package com.peltemex.app.fragment.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentFeedbackBinding

/**
 * The developer feedback screen: send an email, rate the app in the store, share the app.
 */
class FeedbackFragment : Fragment(), View.OnClickListener, PhoiceToolBar.ToolBarListener {
    private lateinit var binding: FragmentFeedbackBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFeedbackBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.mToolBarListener = this
        binding.toolbar.setToolBarTitle(getString(R.string.feedback))
        binding.toolbar.setbackArrowDrawable()
        binding.sendMailLayout.setOnClickListener(this)
        binding.rateusLayout.setOnClickListener(this)
        binding.shareAppLayout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val packageName = requireContext().packageName
        when (v?.id) {
            binding.sendMailLayout.id -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.app_name)} ${getString(R.string.feedback)}")
                startIfHandled(intent)
            }

            binding.rateusLayout.id -> {
                if (!startIfHandled(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))) {
                    startIfHandled(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }

            binding.shareAppLayout.id -> {
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
                startIfHandled(Intent.createChooser(intent, getString(R.string.share_with_friends)))
            }
        }
    }

    private fun startIfHandled(intent: Intent): Boolean {
        return try {
            startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    override fun onToolBarBackPressed() {
        activity?.onBackPressed()
    }

    override fun onToolBarEndChatBtnPressed() {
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
