/*
 * Robolectric tests of the live video session. The setup registers a back camera and stores a
 * token and 90 s of live time, then builds MainActivity. Each case goes from Home through the live
 * card and the paused card into LiveVideoFragment. The tests check the permission request and
 * camera binding, that frames reach the model at most every five seconds, the countdown, how End,
 * Back and running out save the time left, the offline error, and the start screen's navigation.
 * Looper time moves only through idleFor. idleUntil polls for work done on other threads, such as
 * CameraX start-up and model answers.
 */
package com.peltemex.app.live

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.firebaseai.LiveVideoFragment
import com.peltemex.app.firebaseai.StartLiveFragment
import com.peltemex.app.fragment.HomeFragment
import com.peltemex.app.fragment.purchaselive.PurchaseLiveFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.idleUntil
import com.peltemex.phoice.R
import java.io.ByteArrayOutputStream
import java.time.Duration
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StreamConfigurationMapBuilder

@RunWith(RobolectricTestRunner::class)
class LiveTest {
    @get:Rule
    val backend = Backend()
    /**
     * Set in start() and used by every helper below.
     */
    private lateinit var main: MainActivity

    /** The phone has a back camera (small sizes: the test display is small) and 90 s of live time. */
    @Before
    fun start() {
        // CameraX reads these characteristics when it binds. They are registered under camera id 0
        // with the shadow CameraManager below.
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        val sizes = StreamConfigurationMapBuilder.newBuilder() // formats BLOB, IMPLEMENTATION_DEFINED, YCbCr_420_888
        // Each of the three formats gets the same 320x240 output size.
        for (format in 0x21..0x23) sizes.addOutputSize(format, Size(320, 240))
        Shadow.extract<ShadowCameraCharacteristics>(camera).run {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        }
        shadowOf(getApplication().getSystemService(CameraManager::class.java)).addCamera("0", camera)
        // Preferences are written before buildActivity, so the activity starts with these values
        // already stored.
        SharedPreferencesHelper.accessToken = "Bearer stored"
        // The timer assertions count down from these 90 000 ms; for example, it shows 01:27 after
        // 3 s.
        SharedPreferencesHelper.liveTime = 90_000L
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /** Each case starts a session, and so CameraX: it finishes starting here, with this test's camera. */
    @After
    fun cameraStarted() {
        ProcessCameraProvider.getInstance(main).get()
    }

    /**
     * Advances the main looper clock by ms and runs whatever falls due. With 0, only work that is
     * already due runs.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Clicks a view of the activity, then drains the looper so the fragment change it causes is
     * complete.
     */
    private fun click(id: Int) = main.findViewById<View>(id).performClick().also { idle() }
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    /**
     * The fragment currently held in the main container.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
    private fun grant() = shadowOf(getApplication()).grantPermissions(CAMERA, RECORD_AUDIO)

    /** Home → live card → the paused card resumes the session; [live] waits until it is on air. */
    private fun openSession(live: Boolean = true): LiveVideoFragment {
        click(R.id.live_video_card)
        click(R.id.paused_card)
        if (live) idleUntil { text(R.id.live_text) == "Live. Tap to pause" }
        return shown() as LiveVideoFragment
    }

    /** A camera frame as the analyzer keeps it (JPEG); the stand-in model answers each to the log. */
    private fun frame(color: Int) = ByteArrayOutputStream().also {
        // A 64x48 bitmap filled with one colour and compressed at quality 90. The model's logged
        // answer quotes this size.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()
    /**
     * Messages logged under LiveSession, one for each answered frame.
     */
    private fun answers() = ShadowLog.getLogsForTag("LiveSession").map { it.msg }

    @Test
    fun sessionAsksForCameraAndMicBindsTheCameraSendsAFrameEveryFiveSecondsAndCountsDown() {
        // With live = false, the session is still waiting on the permission request and is not on
        // air yet.
        val live = openSession(live = false)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(CAMERA, RECORD_AUDIO), request.requestedPermissions.toList())
        grant()
        // A result of 0 is PERMISSION_GRANTED, for both permissions, which matches the grant just
        // made.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, 0))
        ProcessCameraProvider.getInstance(main).get() // CameraX starts on its own threads
        idleUntil { text(R.id.live_text) == "Live. Tap to pause" }
        assertNotNull(live.cameraProvider)
        // No toast may have been shown. If one was, its text becomes the failure message.
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount())

        // 3 s after going on air, the timer shows 01:27, that is 90 − 3 seconds.
        idle(3_000)
        assertEquals("01:27", text(R.id.tv_live_timer))
        live.latestFrameBytes = frame(0xFFF0F0F0.toInt())
        // Polls until the first frame's answer is logged, and the timing for the second frame
        // starts from there.
        idleUntil { answers().size == 1 }
        val first = System.nanoTime()
        live.latestFrameBytes = frame(0xFF101010.toInt())
        idleUntil { answers().size == 2 }
        // The second answer arrives at least 4.5 s of wall-clock time after the first, a little
        // below the five-second period to allow for slack.
        assertTrue((System.nanoTime() - first) / 1_000_000 >= 4_500)
        // A light grey frame is described as very bright, and a near-black frame as very dark.
        assertTrue(answers()[0].contains("64x48 picture, very bright") && answers()[1].contains("very dark"))
    }

    @Test
    fun endButtonAndBackStopTheSessionAndSaveTheTimeLeftShownAsPaused() {
        grant()
        openSession()
        // 5 s of the 90 s pass, so ending the session stores 85 000 ms.
        idle(5_000)
        click(R.id.btnEnd)
        assertTrue(shown() is PurchaseLiveFragment)
        assertEquals(85_000L, SharedPreferencesHelper.liveTime)
        assertEquals("You have 01:25 remaining", text(R.id.paused_remaining_text))

        openSession()
        // Another 2 s from 85 s leaves 83 000 ms, shown as 01:23.
        idle(2_000)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(83_000L, SharedPreferencesHelper.liveTime)
        assertEquals("You have 01:23 remaining", text(R.id.paused_remaining_text))
    }

    @Test
    fun reachingZeroEndsTheSessionAndAConnectionErrorIsShown() {
        grant()
        // Only 3 s remain, so idling 4 s carries the timer past zero.
        SharedPreferencesHelper.liveTime = 3_000L
        SharedPreferencesHelper.isLiveSubscribed = true
        openSession()
        idle(4_000)
        assertEquals("Your live time has run out.", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, SharedPreferencesHelper.liveTime)
        assertTrue(shown() is PurchaseLiveFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.session_complete_banner).visibility)

        main.onBackPressedDispatcher.onBackPressed()
        SharedPreferencesHelper.liveTime = 60_000L
        // With no active network, starting the session must fail with the offline message and
        // leave the stored 60 000 ms untouched.
        shadowOf(getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        openSession(live = false)
        idleUntil { ShadowToast.getTextOfLatestToast().contains("offline") }
        assertEquals("Unable to connect to the live model: the device is offline.", ShadowToast.getTextOfLatestToast())
        assertEquals("Tap to start the live session", text(R.id.live_text))
        assertEquals(60_000L, SharedPreferencesHelper.liveTime)
    }

    @Test
    fun startLiveScreenStartsTheSessionAndItsBackButtonReturnsHome() {
        grant()
        main.openFragment(StartLiveFragment())
        idle()
        // The start screen hides the bottom navigation. It must be visible again once Home is
        // back.
        assertEquals(View.GONE, main.binding.bottomNavCard.visibility)
        click(R.id.btn_start_card)
        assertTrue(shown() is LiveVideoFragment)
        // Back leaves the session for the start screen, and that screen's own back button then
        // leads Home.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        click(R.id.live_back)
        assertTrue(shown() is HomeFragment)
        assertEquals(View.VISIBLE, main.binding.bottomNavCard.visibility)
    }
}
