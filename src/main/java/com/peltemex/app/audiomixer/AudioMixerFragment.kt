/*
 * Shows and edits two volume levels, one labelled piccybot audio and one video audio, plus a
 * switch for audio mixing, all stored through SharedPreferencesHelper. onViewCreated loads the
 * stored values, or first writes the defaults when neither the purchase flag nor the subscription
 * flag is set. It then shows the values as percentages and wires up the toolbar, the four step
 * buttons and the switch. onClick moves a value by 0.1 within 0.0 to 1.0, rounds it, saves it as a
 * one-decimal string and refreshes its label, and it only does so while a purchase or subscription
 * flag is set.
 */
package com.peltemex.app.audiomixer

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentAudioMixerBinding
import kotlin.math.roundToInt

class AudioMixerFragment : Fragment(), View.OnClickListener, PhoiceToolBar.ToolBarListener {
    /**
     * Shared by all four step buttons, so a tap on any button within 500 ms of the last accepted
     * tap on any button is dropped.
     */
    private var lastClickTime: Long = 0
    /**
     * Holds a fraction in 0.0..1.0. The initial value matches the default written for users
     * without a purchase, and onViewCreated overwrites it before any click can be handled.
     */
    private var piccybotAudioValue = 0.9
    private var videoAudioValue = 0.3
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentAudioMixerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAudioMixerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //toolbar
        binding.toolbar.mToolBarListener = this
        binding.toolbar.setToolBarTitle(getString(R.string.audio_settings))
        binding.toolbar.setSettingViewColor()
        binding.toolbar.setbackArrowDrawable()

        binding.piccyAudioPlusBtn.setOnClickListener(this)
        binding.piccyAudioMinusBtn.setOnClickListener(this)

        binding.videoAudioPlusBtn.setOnClickListener(this)
        binding.videoAudioMinusBtn.setOnClickListener(this)

        if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed){


            // Stored strings are written with String.format, which follows the default locale and
            // may produce a comma as the decimal separator. The comma is turned into a point
            // before parsing, so "0,7" becomes 0.7.
            piccybotAudioValue =  SharedPreferencesHelper.currentPiccybotAudio!!.replace(",", ".").toDouble()

            videoAudioValue = SharedPreferencesHelper.currentVideoAudio!!.replace(",", ".").toDouble()

            // Labels show the fraction as a whole percent, truncated toward zero, so 0.3 shows as
            // 30%.
            binding.videoAudioDurationValue.text = "${(videoAudioValue * 100).toInt()}%"

            binding.piccyAudioDurationValue.text = "${(piccybotAudioValue * 100).toInt()}%"

        } else {

            // Without a purchase the volumes are reset to their defaults
            SharedPreferencesHelper.currentPiccybotAudio = "0.9"
            SharedPreferencesHelper.currentVideoAudio = "0.3"


            // The values are read back from storage rather than set directly, so these fields go
            // through the same parse step as in the purchased branch.
            piccybotAudioValue =  SharedPreferencesHelper.currentPiccybotAudio!!.replace(",", ".").toDouble()

            videoAudioValue = SharedPreferencesHelper.currentVideoAudio!!.replace(",", ".").toDouble()

            binding.videoAudioDurationValue.text = "${(videoAudioValue * 100).toInt()}%"

            binding.piccyAudioDurationValue.text = "${(piccybotAudioValue * 100).toInt()}%"

        }

        // Without either flag, the switch is forced off and the mixing card is hidden whatever
        // isMerge holds. With a flag, both follow isMerge.
        if (!SharedPreferencesHelper.isProductSubscribed && !SharedPreferencesHelper.isProductPurchased) {

            binding.enableAudioMixingSwitch.isChecked = false

            binding.audioMixingCard.visibility = View.GONE

        }else{

            binding.enableAudioMixingSwitch.isChecked = SharedPreferencesHelper.isMerge

            binding.audioMixingCard.visibility =
                if (SharedPreferencesHelper.isMerge) View.VISIBLE else View.GONE

        }

        // The flag check runs again on every toggle. Without a flag, turning the switch on flips
        // it straight back off, which calls this listener again with false and hides the card,
        // while isMerge is left unchanged.
        binding.enableAudioMixingSwitch.setOnCheckedChangeListener { _, isChecked ->

            if (SharedPreferencesHelper.isProductSubscribed || SharedPreferencesHelper.isProductPurchased) {

                SharedPreferencesHelper.isMerge = isChecked

                if (isChecked) {

                    binding.audioMixingCard.visibility = View.VISIBLE
                } else {

                    binding.audioMixingCard.visibility = View.GONE

                }

            } else {

                binding.enableAudioMixingSwitch.isChecked = false

                binding.audioMixingCard.visibility = View.GONE

            }

        }


    }

    override fun onToolBarBackPressed() {

        // The back arrow hands off to the host activity's back handling.
        activity?.onBackPressed()

    }

    override fun onToolBarEndChatBtnPressed() {

    }

    override fun onToolBarPurchaseBtnPressed() {

    }

    override fun onToolBarPhoicePurchaseBtnPressed() {

    }

    override fun onToolBarWhatsappBtnPressed() {

    }

    override fun onToolBarShareBtnPressed() {

    }

    override fun onToolBarSettingBtnPressed() {

    }

    /**
     * Each branch first applies the shared 500 ms debounce and updates lastClickTime even when the
     * purchase check then blocks the change.
     */
    override fun onClick(v: View?) {

        when(v?.id){

            binding.piccyAudioPlusBtn.id -> {

                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }

                lastClickTime = SystemClock.elapsedRealtime()

                if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {

                    // Only the rounded copy is saved and shown, while the field keeps the
                    // unrounded sum, so later steps build on the raw double. For example, 0.9 plus
                    // 0.1 is capped at 1.0, saved as "1.0" (or "1,0" in a comma locale) and shown
                    // as 100%.
                    if (piccybotAudioValue < 1) {
                        piccybotAudioValue = (piccybotAudioValue + 0.1).coerceAtMost(1.0)

                        // Round to 1 decimal
                        val formattedPiccybotAudio = (piccybotAudioValue * 10).roundToInt() / 10.0

                        // Save as string with 1 decimal
                        SharedPreferencesHelper.currentPiccybotAudio =
                            String.format(
                                "%.1f",
                                formattedPiccybotAudio
                            )
                        binding.piccyAudioDurationValue.text = "${(formattedPiccybotAudio * 100).toInt()}%"

                    }

                }

            }

            binding.piccyAudioMinusBtn.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }

                lastClickTime = SystemClock.elapsedRealtime()

                if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {

                    // Mirrors the plus step with a floor of 0.0. For example, 0.1 minus 0.1 is
                    // saved as "0.0" and shown as 0%.
                    if (piccybotAudioValue > 0) {
                        piccybotAudioValue = (piccybotAudioValue - 0.1).coerceAtLeast(0.0)

                        // Round to 1 decimal
                        val formattedPiccybotAudio = (piccybotAudioValue * 10).roundToInt() / 10.0

                        // Save as string with 1 decimal
                        SharedPreferencesHelper.currentPiccybotAudio =
                            String.format(
                                "%.1f",
                                formattedPiccybotAudio
                            )
                        binding.piccyAudioDurationValue.text =
                            "${(formattedPiccybotAudio * 100).toInt()}%"

                    }

                }
            }

            binding.videoAudioPlusBtn.id ->{

                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()

                if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
                    // Steps like the piccybot plus button, but on videoAudioValue and
                    // currentVideoAudio. The default 0.3 becomes 0.4, is saved as "0.4" and shows
                    // as 40%.
                    if (videoAudioValue < 1) {
                        videoAudioValue = (videoAudioValue + 0.1).coerceAtMost(1.0)

                        // Round to 1 decimal
                        val formattedvideoAudio = (videoAudioValue * 10).roundToInt() / 10.0

                        // Save as string with 1 decimal
                        SharedPreferencesHelper.currentVideoAudio = String.format("%.1f", formattedvideoAudio)

                        binding.videoAudioDurationValue.text = "${(formattedvideoAudio * 100).toInt()}%"

                    }
                }
            }

            binding.videoAudioMinusBtn.id -> {

                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {

                    return

                }

                lastClickTime = SystemClock.elapsedRealtime()
                if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {

                    // Once the value reaches 0.0 this guard skips the change, so a further tap
                    // only resets the debounce time.
                    if (videoAudioValue > 0) {
                        videoAudioValue = (videoAudioValue - 0.1).coerceAtLeast(0.0)

                        // Round to 1 decimal
                        val formattedvideoAudio = (videoAudioValue * 10).roundToInt() / 10.0

                        // Save as string with 1 decimal
                        SharedPreferencesHelper.currentVideoAudio = String.format("%.1f", formattedvideoAudio)

                        binding.videoAudioDurationValue.text = "${(formattedvideoAudio * 100).toInt()}%"

                    }
                }
            }

        }
    }
}
