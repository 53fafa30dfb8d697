/*
 * Onboarding page that shows its layout and sets the host's shared next button to "Continue". The
 * label is set both when the view is created and on every resume. Returning to this page therefore
 * puts back "Continue" after a neighbouring page has set its own label.
 */
package com.peltemex.app.activity.onboarding.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltemex.app.activity.onboarding.NextPageListener
import com.peltemex.app.activity.onboarding.OnBoardingActivity
import com.peltemex.phoice.databinding.FragmentOnBoardFiveBinding

class OnBoardFive(private val nextPageListener: NextPageListener? = null) : Fragment() {

    // Declare the binding variable
    private lateinit var binding: FragmentOnBoardFiveBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built from the fragment's context with no parent attached; the fragment
        // manager attaches the returned root.
        binding = FragmentOnBoardFiveBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * The hard cast needs an OnBoardingActivity host; any other activity makes this throw
     * ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        (activity as OnBoardingActivity).setNextbtn("Continue")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as OnBoardingActivity).setNextbtn("Continue")
    }


}
