/*
 * Hosts the onboarding flow: a ViewPager2 of pages from OnBoardingAdapter with dot tabs, and a
 * separate container that shows the OnBoardFinal screen once the user finishes or skips. The
 * activity acts as NextPageListener for its pages, which can call goToNextPage. Pages can also
 * call setNextbtn and buttonGone to change the footer. The next button decides whether to advance
 * or finish by comparing its label with the continue string, so finishing happens only after that
 * label has been set through setNextbtn.
 */
package com.peltemex.app.activity.onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayoutMediator
import com.peltemex.app.activity.onboarding.screen.OnBoardFinal
import com.peltemex.app.adapter.OnBoardingAdapter
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.ActivityOnBoardingBinding

class OnBoardingActivity : AppCompatActivity(), NextPageListener {
    private lateinit var binding: ActivityOnBoardingBinding
    private lateinit var onBoardingAdapter: OnBoardingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so content stays clear of the bars under
        // edge-to-edge drawing.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        onBoardingAdapter = OnBoardingAdapter(this, this)

        binding.viewPagerOnboard.adapter = onBoardingAdapter
        // A final screen restored after a rotation is shown in place of the pager again.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container_onboard) != null) {
            binding.viewPagerOnboard.visibility = View.GONE
            binding.fragmentContainerOnboard.visibility = View.VISIBLE
        }



        binding.nextBtn.setOnClickListener {
            // The check runs as a task posted to the main looper, so it reads the label after any
            // UI work already queued ahead of it.
            Handler(Looper.getMainLooper()).post {
                if (binding.nextBtnText.text == getString(R.string.continue_txt)) {
                    // Last page: replace the pager with the final onboarding screen
                    onBoardingAdapter.clearFragment()
                    binding.viewPagerOnboard.visibility = View.GONE
                    binding.fragmentContainerOnboard.visibility = View.VISIBLE

                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container_onboard, OnBoardFinal())
                        .commit()
                } else {
                    goToNextPage()
                }
            }
        }

        binding.skip.setOnClickListener {
            // Skip straight to the final onboarding screen
            onBoardingAdapter.clearFragment()
            binding.viewPagerOnboard.visibility = View.GONE
            binding.fragmentContainerOnboard.visibility = View.VISIBLE

            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_onboard, OnBoardFinal()).commit()
        }

        // Each page gets a custom dot tab. attach must come after the pager's adapter is set,
        // because the mediator reads the adapter to build its tabs.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPagerOnboard
        ) { tab, _ ->
            tab.setCustomView(R.layout.dot_tab)
        }.attach()

        // The TabLayout's first child is the strip holding the tab views; the padding values are
        // raw pixels.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            tabView.setPadding(8, 8, 8, 8) // Padding each tab
        }
    }

    /**
     * Hides both the next and skip buttons, leaving the footer with no way to move forward.
     */
    fun buttonGone() {
        binding.nextBtn.visibility = View.GONE
        binding.skip.visibility = View.GONE
    }

    fun setNextbtn(text: String) {
        binding.nextBtnText.text = text
    }

    override fun goToNextPage() {
        val currentItem = binding.viewPagerOnboard.currentItem
        // Example: with 4 pages this is 3, so on page index 3 nothing happens and the button must
        // finish instead. The !! throws if the pager has no adapter.
        val totalItems =
            binding.viewPagerOnboard.adapter?.itemCount?.minus(1)!! // Index of the last page

        if (currentItem < totalItems) {
            // Move to the next page if not last
            binding.viewPagerOnboard.currentItem = binding.viewPagerOnboard.currentItem + 1
        }
    }
}
