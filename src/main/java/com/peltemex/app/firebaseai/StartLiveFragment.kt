/*
 * Hosts the entry screen to a live video session inside MainActivity, which it casts to directly,
 * so it must be hosted there. When the view is created it hides the bottom navigation. The start
 * button swaps in LiveVideoFragment and turns TalkBack handling off. The back button shows the
 * navigation again, turns TalkBack handling back on when the system reports it active, and clears
 * the whole back stack.
 */
package com.peltemex.app.firebaseai

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentVideoLiveBinding

class StartLiveFragment : Fragment() {

    private lateinit var binding: FragmentVideoLiveBinding

    companion object {
        private const val TAG = "LiveVideoFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentVideoLiveBinding.inflate(LayoutInflater.from(requireContext()),container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.btnStartCard.setOnClickListener {
            val liveFragment = LiveVideoFragment()
            // addToBackStack lets back navigation return to this screen from LiveVideoFragment.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, liveFragment)
                .addToBackStack(null)
                .commit()

            (activity as MainActivity).talkbackDisabled()
        }


        binding.liveBack.setOnClickListener {
            (activity as MainActivity).bottomNavVisible()
            if(checkIfTalkBackIsEnabled()) (activity as MainActivity).talkbackEnabled()
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every back stack entry, not just the
            // top one.
            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            (activity as MainActivity).bottomNavVisible()
        }


        (activity as MainActivity).bottomNavGone()

        // The callback is created disabled, so the dispatcher skips it and back presses get the
        // activity's normal handling. Its registration ends when this view's lifecycle does.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, // Tie callback lifecycle to fragment's view lifecycle
            false // Callback is not enabled by default
        ) {
            // Intentionally does nothing
        }

    }




    /**
     * Returns true only when accessibility is enabled and touch exploration is on; either alone
     * gives false.
     */
    fun checkIfTalkBackIsEnabled(): Boolean {
        val am = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return am.isEnabled && am.isTouchExplorationEnabled
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
