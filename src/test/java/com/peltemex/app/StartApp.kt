/*
 * Runs the app through its first screens as a user would and records each one. show() idles the
 * main looper, prints every visible non-blank text in tree order, and renders the window to a PNG.
 * The run stores an access token so the splash takes the registered path, then waits for the
 * splash to finish. It then drives onboarding by skip and get-started, and starts whichever
 * activity onboarding asked for, using that same intent.
 */
package com.peltemex.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peltemex.app.activity.onboarding.OnBoardingActivity
import com.peltemex.app.activity.splashscreen.SplashScreen
import com.peltemex.phoice.R
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the app as a user starts it, prints what each screen shows and
 * saves a screenshot of each under target/screens. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @get:Rule
    val backend = Backend()

    @Test
    fun start() {
        // Play Integrity needs the Play Store, which this machine lacks, so the run starts as a
        // device that registered before (a first run registers in StartTest).
        com.peltemex.app.helper.SharedPreferencesHelper.accessToken = "Bearer registered-before"
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        show("splash", splash)
        // One simulated second releases anything the splash posted with a delay of up to that
        // long, before idleUntil waits on the network answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        idleUntil { splash.isFinishing }
        println("SplashScreen: the licence check answered no; the app closed: ${splash.isFinishing}")

        // Behind the check, as the splash would go on: onboarding on a first run, then the main screen.
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        show("onboarding", onboarding)
        onboarding.findViewById<View>(R.id.skip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        show("onboarding_final", onboarding)
        onboarding.findViewById<View>(R.id.getStartedButton).performClick()
        // The started intent is read rather than assumed, so the run follows onboarding to
        // whatever class it names. Passing that intent on gives the new activity its extras too.
        val next = shadowOf(onboarding).nextStartedActivity
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        show("main", main)
    }

    private fun show(name: String, activity: Activity) {
        // Idling first lets posted UI updates and layout settle, so the texts and the picture
        // match what the screen would show.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName} ($name) shows:")
        texts(root).forEach { println("   $it") }
        // Sized to the decor view's laid-out width and height, which the Config qualifier sets.
        // createBitmap throws on a zero size, so the view must have been laid out by now.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screens on the first shot; the relative path resolves against the
        // test's working directory.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    /**
     * Walks the tree depth-first in child order. A hidden view drops its whole subtree, since
     * isShown also checks every ancestor, and texts that are blank or null are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
