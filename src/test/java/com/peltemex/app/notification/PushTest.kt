/*
 * Robolectric tests of push messages. Data messages are built with RemoteMessage.Builder and
 * passed to a newly created MyFirebaseMessagingService, and then the main looper is drained. While
 * MainActivity is open, a message becomes a MaterialDialog whose positive button opens an
 * ACTION_VIEW intent chosen by type. With the activity stopped, the message is posted as a
 * notification, and tapping it starts SplashScreen with the data as extras. Every test first
 * resets the LocalBroadcastManager singleton, so receivers left by earlier tests' activities
 * cannot catch the messages.
 */
package com.peltemex.app.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.messaging.RemoteMessage
import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.activity.splashscreen.SplashScreen
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.idleUntil
import com.peltemex.phoice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val backend = Backend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, read again on every access, so each use sees the notifications posted so far.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The broadcast manager is a process-wide singleton: drop the receivers earlier tests' screens left in it. */
    @Before
    fun freshBroadcastManager() {
        // Sets the private static mInstance to null by reflection, so the next getInstance call
        // builds a new manager.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Builds MainActivity through setup(), with an optional bundle as the "push" extra. The stored
     * token is written first.
     */
    private fun main(push: android.os.Bundle? = null): ActivityController<MainActivity> {
        SharedPreferencesHelper.accessToken = "Bearer stored"
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("push", push)).setup()
    }

    private fun receive(vararg data: Pair<String, String>) {
        // The sender id only satisfies the builder, and each pair becomes one data entry.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").apply { data.forEach { addData(it.first, it.second) } }.build()
        // A new service instance for each message. It is created but never started, and
        // onMessageReceived is called directly.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        // Drains the main looper so any dialog or notification is in place before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The dialog shown last, or null when none has been shown.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog?
    private fun MaterialDialog.text(id: Int) = (findViewById(id) as TextView).text.toString()

    @Test
    fun messageOnOpenMainScreenShowsDialogAndEachTypeOpensItsTarget() {
        val main = main().get()
        val store = "market://details?id=com.example.game"
        val link = "https://example.com/news"
        // Each row holds a type, the expected positive button label and the URI it should open.
        // message opens the link, and rateapp opens the store entry, as googleplay does.
        for ((type, button, target) in listOf(Triple("googleplay", "GET NOW", store), Triple("weblink", "VISIT NOW", link),
                Triple("message", "DISMISS", link), Triple("rateapp", "RATE NOW", store))) {
            receive("firebasemessage" to "About $type", "title" to "News", "type" to type,
                "packageName" to "com.example.game", "link" to link)
            val dialog = dialog()!!
            assertTrue(dialog.isShowing)
            assertEquals("News", dialog.text(R.id.md_styled_dialog_title))
            assertEquals("About $type", dialog.text(R.id.md_styled_dialog_description))
            val positive = dialog.getActionButton(DialogAction.POSITIVE)
            assertEquals(button, positive.text.toString())
            positive.performClick()
            // One click both dismisses the dialog and starts the view intent, which
            // nextStartedActivity then yields.
            assertFalse(dialog.isShowing)
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(target, opened.dataString)
        }
    }

    @Test
    fun tappedNotificationReachesTheDialogThroughPush() {
        // The bundle arrives as the "push" extra of the launch intent and must produce the same
        // dialog as a live message.
        main(bundleOf("firebasemessage" to "Welcome back", "title" to "Tapped", "type" to "message"))
        assertTrue(dialog()!!.isShowing)
        assertEquals("Tapped", dialog()!!.text(R.id.md_styled_dialog_title))
    }

    @Test
    fun messageWithNoScreenOpenIsPostedAndItsTapOpensTheAppWithIt() {
        // After pause().stop() no screen is in the foreground, so the message must go to the
        // notification manager.
        main().pause().stop()
        receive("firebasemessage" to "Sale today", "title" to "Offer", "type" to "googleplay", "packageName" to "com.example.game")
        idleUntil { posted.isNotEmpty() }
        assertNull(dialog())
        val notification = posted.single()
        assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE))
        // The notification carries a custom expanded view.
        assertTrue(notification.bigContentView != null)
        // The intent saved inside the content PendingIntent names SplashScreen and carries the
        // message data as string extras.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashScreen::class.java.name, tap.component!!.className)
        assertEquals("Sale today", tap.getStringExtra("firebasemessage"))
        assertEquals("com.example.game", tap.getStringExtra("packageName"))
    }

    @Test
    fun dataThatIsNoNotificationOrOfUnknownTypeShowsNothing() {
        // Without firebasemessage, the data counts as no notification: nothing is posted while no
        // activity is open, and nothing is shown once one is.
        receive("title" to "Silent", "type" to "message")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(posted.isEmpty())
        main()
        receive("title" to "Silent", "type" to "message")
        // A type outside the handled set also shows no dialog.
        receive("firebasemessage" to "Hi", "type" to "survey")
        assertNull(dialog())
    }

    @Test
    fun bannerThatFailsToLoadLeavesTheDialogWithoutHeader() {
        main()
        // The banner cannot be loaded from that URL. The dialog must still appear, but with its
        // header view gone.
        receive("firebasemessage" to "Look", "type" to "message", "bannerUrl" to "http://127.0.0.1:1/banner.png")
        idleUntil { dialog() != null }
        assertTrue(dialog()!!.isShowing)
        assertEquals(View.GONE, (dialog()!!.findViewById(R.id.md_styled_header_color) as View).visibility)
    }

    @Test
    fun notificationWithABodyButNoTitleShowsNoNullTitle() {
        val main = main().get()
        // The bundle carries a notification body and a type, but no title.
        NotifUtil.sendNotification(main, RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.body" to "Body only", "type" to "message")))
        shadowOf(Looper.getMainLooper()).idle()
        // The title view reads as empty, not as the text "null".
        assertEquals("", dialog()!!.text(R.id.md_styled_dialog_title))
        assertEquals("Body only", dialog()!!.text(R.id.md_styled_dialog_description))
    }

    @Test
    fun storeActionOpensTheStoreWebPageWhereNoStoreAppIs() {
        // The saved intent inside the returned PendingIntent opens the store's web page for this
        // app's own package.
        val store = shadowOf(Utils.storeIntent(app, 1)).savedIntent
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", store.dataString)
    }
}
