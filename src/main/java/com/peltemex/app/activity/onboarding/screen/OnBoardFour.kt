/*
 * Onboarding page that shows its layout and sets the host's shared button label to "Next". The
 * label is set on view creation and again on each resume. Coming back to this page after the
 * "Continue" page therefore switches the label back.
 */
package com.peltemex.app.activity.onboarding.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltemex.app.activity.onboarding.NextPageListener
import com.peltemex.app.activity.onboarding.OnBoardingActivity
import com.peltemex.phoice.databinding.FragmentOnBoardFourBinding

class OnBoardFour(private val nextPageListener: NextPageListener? = null) : Fragment() {

    // Declare the binding variable
    private lateinit var binding: FragmentOnBoardFourBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnBoardFourBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * Requires an OnBoardingActivity host; the unchecked cast throws ClassCastException under any
     * other activity.
     */
    override fun onResume() {
        super.onResume()
        (activity as OnBoardingActivity).setNextbtn("Next")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as OnBoardingActivity).setNextbtn("Next")
    }

}
