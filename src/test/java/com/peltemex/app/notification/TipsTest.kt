/*
 * Checks which tip MainActivity shows: one of the four free tips for a free user, and one of the
 * five pro tips once isProductPurchased is set. Each read builds a new activity, so the second
 * read sees the purchase flag.
 */
package com.peltemex.app.notification

import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TipsTest {
    @get:Rule
    val backend = Backend()

    private fun tip() = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding.tipTxt.text.toString()

    @Test
    fun mainScreenShowsAFreeTipAndAProTipOncePurchased() {
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesHelper.accessToken = "Bearer stored"
        assertTrue(tip() in listOf(R.string.free1, R.string.free2, R.string.free3, R.string.free4).map(app::getString))
        SharedPreferencesHelper.isProductPurchased = true
        assertTrue(tip() in listOf(R.string.pro1, R.string.pro2, R.string.pro3, R.string.pro4, R.string.pro5).map(app::getString))
    }
}
