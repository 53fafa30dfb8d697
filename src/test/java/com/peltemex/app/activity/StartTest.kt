/*
 * Covers the app's launch path under Robolectric with the backend rule running. It checks the
 * splash refusing a stored token, first-run registration storing tokens, and onboarding by next
 * and by skip. It also checks the exit dialog at home, onboarding across recreation, and the toast
 * when the integrity request fails. Each test sets SharedPreferencesHelper before building its
 * activity. The main looper is idled or stepped explicitly, because nothing on it runs by itself.
 */
package com.peltemex.app.activity

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.activity.onboarding.OnBoardingActivity
import com.peltemex.app.activity.onboarding.screen.OnBoardFinal
import com.peltemex.app.activity.splashscreen.SplashScreen
import com.peltemex.app.fragment.HomeFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.idleUntil
import com.peltemex.phoice.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun refusedLaunchClosesTheApp() {
        // A stored token sends the splash down the registered-device path; the answer there must
        // finish the splash without starting any other activity.
        SharedPreferencesHelper.accessToken = "Bearer stored"
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        idleUntil { splash.isFinishing }
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun firstRunRegistrationStoresTheIssuedTokens() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // Called directly with a fixed integrity token. The device id equals the one Backend
        // writes into Settings.Secure.
        splash.getRegisterServer("integrity-token", "device-1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The wait ends on deviceSecret alone, so the assertions below also confirm the other two
        // tokens were stored by then. The regex requires at least 16 non-space characters after
        // "Bearer ".
        idleUntil { SharedPreferencesHelper.deviceSecret != null }
        assertTrue(SharedPreferencesHelper.accessToken!!.matches(Regex("Bearer \\S{16,}")))
        assertNotNull(SharedPreferencesHelper.refreshToken)
        assertNotNull(SharedPreferencesHelper.deviceSecret)
    }

    @Test
    fun onboardingNextAndSkipReachTheFinalPageAndGetStartedOpensMain() {
        var onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Five next taps are enough to reach the final page; the idle after each lets the pager
        // and fragment transaction settle before the next tap.
        repeat(5) {
            onboarding.findViewById<View>(R.id.next_btn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container_onboard) is OnBoardFinal)

        // A fresh activity, so that skip is tested from the first page rather than from the final
        // one.
        onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        onboarding.findViewById<View>(R.id.skip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(onboarding.supportFragmentManager.findFragmentById(R.id.fragment_container_onboard) is OnBoardFinal)
        assertEquals(View.GONE, onboarding.findViewById<View>(R.id.next_btn).visibility)

        onboarding.findViewById<View>(R.id.getStartedButton).performClick()
        // Get started must leave the onboard flag false and ask for MainActivity; the activity is
        // not built here, only its intent inspected.
        assertFalse(SharedPreferencesHelper.onBoard)
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainOpensHomeAndBackAtHomeAsksToExit() {
        SharedPreferencesHelper.accessToken = "Bearer stored"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // HomeFragment must already be in the container right after setup, with no extra looper
        // idling.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)

        // Back at home does not navigate: it shows an AlertDialog, and only its positive button
        // finishes the activity.
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun onboardingPagesAreRebuiltAfterARotation() {
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup()
        onboarding.get().findViewById<View>(R.id.next_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() rebuilds the activity as a configuration change does; the pager must come
        // back on page 1, the one reached by the single next tap.
        onboarding.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, onboarding.get().findViewById<ViewPager2>(R.id.view_pager_onboard).currentItem)
        // Skip with no idle before recreating; the final page's container must still be visible in
        // the rebuilt activity.
        onboarding.get().findViewById<View>(R.id.skip).performClick()
        onboarding.recreate() // on the final page, which still shows
        assertEquals(View.VISIBLE, onboarding.get().findViewById<View>(R.id.fragment_container_onboard).visibility)
    }

    @Test
    fun firstRunWhoseIntegrityRequestFailsSaysSo() {
        Robolectric.buildActivity(SplashScreen::class.java).setup() // no Play Store here: the request fails
        shadowOf(Looper.getMainLooper()).idle()
        // The toast text is matched exactly, so changing the app's message breaks this test.
        assertEquals("Please Try-again", ShadowToast.getTextOfLatestToast())
    }
}
