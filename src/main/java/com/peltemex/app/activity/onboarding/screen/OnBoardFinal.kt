/*
 * Last onboarding page. It inflates its layout, hides the host activity's shared button, and wires
 * its own get-started button. The cast uses `as?`, so under any other host activity the hide step
 * is skipped rather than throwing. A click that passes the 500 ms debounce first writes the
 * completion flag and then starts MainActivity, so the flag is already stored when the main screen
 * opens.
 */
package com.peltemex.app.activity.onboarding.screen

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.activity.onboarding.OnBoardingActivity
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.databinding.FragmentOnBoardFinalBinding

class OnBoardFinal : Fragment() {

    /**
     * Elapsed-realtime time of the last accepted click. Starting at 0 lets the first click through
     * once the device has been up longer than 500 ms.
     */
    private var lastClickTime = 0L

    /**
     * Assigned in onCreateView, so reading it before that call throws.
     */
    private lateinit var binding: FragmentOnBoardFinalBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnBoardFinalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the button in OnBoardingActivity.
        (activity as? OnBoardingActivity)?.buttonGone()

        // The timestamp is updated only on accepted clicks, so ignored taps do not extend the
        // blocked window.
        binding.getStartedButton.setOnClickListener {
            // Example: after an accepted click at 10,000 ms, a click at 10,300 gives 300 < 500 and
            // is dropped, while one at 10,600 gives 600 and goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            } else {
                // preventing double clicks, using threshold of 500 ms
                lastClickTime = SystemClock.elapsedRealtime()

                // Mark the onboarding as complete using the SharedPreferencesHelper method
                SharedPreferencesHelper.onBoard = false

                // Start the main activity after onboarding completion
                startActivity(Intent(requireContext(), MainActivity::class.java))
            }
        }
    }
}
