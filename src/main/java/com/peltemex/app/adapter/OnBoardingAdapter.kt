package com.peltemex.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.peltemex.app.activity.onboarding.NextPageListener
import com.peltemex.app.activity.onboarding.screen.OnBoardFive
import com.peltemex.app.activity.onboarding.screen.OnBoardFour
import com.peltemex.app.activity.onboarding.screen.OnBoardOne
import com.peltemex.app.activity.onboarding.screen.OnBoardThree
import com.peltemex.app.activity.onboarding.screen.OnBoardTwo

class OnBoardingAdapter(activity: FragmentActivity, nextPageListener: NextPageListener) :
    FragmentStateAdapter(activity) {

    private val fragments: MutableList<Fragment> = mutableListOf(
        OnBoardOne(nextPageListener),
        OnBoardTwo(nextPageListener),
        OnBoardThree(nextPageListener),
        OnBoardFour(nextPageListener),
        OnBoardFive(nextPageListener)
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Empties the pager once the final onboarding screen replaces it.
     */
    fun clearFragment() {
        fragments.clear()
        notifyDataSetChanged()
    }
}
