/*
 * Drives the settings tab of MainActivity under Robolectric against the Backend rule's server,
 * checking what each control stores in SharedPreferencesHelper and what it shows again when the
 * screen is rebuilt. Each test calls start first: it registers a device through RetrofitClient,
 * writes the issued tokens and the premium flag to Prefs, then builds the activity. waitFor runs
 * the main looper with its clock moving, so debounced taps and delayed replies land before the
 * next step. The view helpers read whichever fragment fills fragment_container, so they work only
 * once that screen is shown. opened records the first fragment attached during an action, which is
 * how redirects to PurchaseFragment are detected, and several tests check the ordered request log
 * of backend.stub.
 */
package com.peltemex.app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.peltemex.app.Backend
import com.peltemex.app.idleUntil
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.adapter.VoiceAdapter
import com.peltemex.app.dataclass.RefreshRequest
import com.peltemex.app.dataclass.RegisterRequest
import com.peltemex.app.fragment.aimodel.AiModelsFragment
import com.peltemex.app.fragment.appcontrols.AppControlsFragment
import com.peltemex.app.fragment.feedback.FeedbackFragment
import com.peltemex.app.fragment.privacy.PrivacyPolicyFragment
import com.peltemex.app.fragment.privacy.TermOfUseFragment
import com.peltemex.app.fragment.purchase.PurchaseFragment
import com.peltemex.app.fragment.settings.ModelApiCallback
import com.peltemex.app.fragment.settings.RefreshServerCallback
import com.peltemex.app.fragment.settings.SettingsFragment
import com.peltemex.app.helper.SharedPreferencesHelper as Prefs
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.phoice.R
import java.io.File
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The rule's stub keeps a log of every request as "METHOD path status" strings, which the
     * token tests read in order.
     */
    @get:Rule
    val backend = Backend()
    /**
     * Assigned only in start, so any helper that touches main before start throws.
     */
    private lateinit var main: MainActivity

    @After
    fun clearVoices() {
        // Only openVoices sets this property; clearing it after every test keeps its voice
        // database from reaching the next test.
        System.clearProperty("firebase.database.json")
    }

    /** A registered device (tokens from the stand-in), then the main screen. */
    private fun start(premium: Boolean) {
        // Must run before imageApiService is read, since the next line requires that service to be
        // non-null.
        RetrofitClient.initialize("http://unused/")
        // execute() runs the registration synchronously, so the tokens exist before the activity
        // starts; body()!! fails the test at once if the reply has no body.
        val issued = RetrofitClient.imageApiService!!.getRegisteredDevice(RegisterRequest("android", "device-1", "integrity")).execute().body()!!
        Prefs.deviceSecret = issued.device_secret
        // Stored with the "Bearer " prefix, the same form the stale-token tests write directly.
        Prefs.accessToken = "Bearer " + issued.access_token
        Prefs.refreshToken = issued.refresh_token
        // Set before the activity is built so the screens it creates see the free or premium state
        // from the start.
        Prefs.isProductPurchased = premium
        // setup() takes the activity through create, start, resume and visible before the first
        // wait.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor()
    }

    /** Runs the looper, its clock going on (taps are debounced for 500 ms), until [done]. */
    private fun waitFor(done: () -> Boolean = { true }) {
        // After [done] holds, the clock always moves a further 600 ms, longer than the 500 ms tap
        // debounce, so the next tap in the test is not dropped.
        idleUntil(100, done)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * Null until a fragment has been added to the container.
     */
    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
    /**
     * Throws if no fragment is shown or its view is gone, because of the !! and requireView.
     */
    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)
    private fun tap(id: Int) = view<View>(id).performClick().also { waitFor() }
    private fun openSettings() {
        // The tab button belongs to the activity, not to a fragment, so it is found on main rather
        // than through view.
        main.findViewById<View>(R.id.settings_swipe_layout).performClick()
        waitFor { screen() is SettingsFragment }
    }
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * Returns the most recent dialog, so it must be called after the tap that opened the sheet
     * being read.
     */
    private fun sheet() = ShadowDialog.getLatestDialog()

    /** The row of a list showing [text], laid out as on a phone. */
    private fun RecyclerView.row(text: String): View {
        // A list lays out no rows until it is measured and laid out; an exact 1080 px width and a
        // height of at most 5000 px give the rows a size, so they exist as children to search.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        // first throws if no laid-out row contains [text], failing the test where the row is
        // expected.
        return (0 until childCount).map(::getChildAt).first { row ->
            ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }

    /** The screen [action] opens. */
    private fun opened(action: () -> Unit): Class<*>? {
        // Only the first attached fragment is kept, so screens added after it do not overwrite the
        // result.
        var first: Class<*>? = null
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (first == null) first = f.javaClass
            }
        }, false)
        action()
        // idle() runs only what is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
        return first
    }

    @Test
    fun settingsTabLoadsModelsAndVoicesWithSignedRequests() {
        start(premium = true) // a paying user who has not chosen a model: "Default", then the first one
        // Captures the label when the settings view is created, before any model reply arrives, so
        // the "Default" assert checks the first text rather than the later one.
        var shown: CharSequence? = null
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is SettingsFragment) shown = v.findViewById<TextView>(R.id.selected_ai_model_text).text
            }
        }, false)
        openSettings()
        assertEquals("Default", shown)
        waitFor { text(R.id.selected_ai_model_text) == "Everyday" && main.sharedVM.audioList!!.isNotEmpty() }
        assertEquals("Everyday", text(R.id.selected_ai_model_text))
        assertEquals("Everyday", Prefs.currentSpinner)
        assertEquals(setOf("Fable", "Alloy", "Nova"), main.sharedVM.audioList!!.keys)
        // Exactly two successful model requests are expected from opening the tab.
        assertEquals(2, backend.stub.calls().count { it == "GET /models 200" })
        assertTrue(main.findViewById<View>(R.id.settings_swipe_layout).isSelected)
    }

    @Test
    fun staleTokenIsRefreshedAndReRegistrationRetriesTheModels() {
        start(premium = true)
        // Only the access token is spoiled; the refresh token from start stays valid, so the
        // refresh succeeds.
        Prefs.accessToken = "Bearer stale"
        openSettings()
        waitFor { backend.stub.calls().contains("GET /models 200") }
        val calls = backend.stub.calls()
        // The log must show the refused request, then the refresh, then the retried request, in
        // that order.
        assertTrue(calls.indexOf("GET /models 401") < calls.indexOf("POST /device/refresh 200"))
        assertTrue(calls.indexOf("POST /device/refresh 200") < calls.indexOf("GET /models 200"))
        assertFalse(Prefs.accessToken == "Bearer stale")

        // After a refused refresh and a new integrity token, the device registers again and retries.
        val secret = Prefs.deviceSecret
        (screen() as SettingsFragment).getRegisterServer("integrity-token", "device-1")
        // Waits for the second successful model request, the retry after registering.
        waitFor { backend.stub.calls().count { it == "GET /models 200" } == 2 }
        // takeLast(2) requires the registration to be followed immediately by the retried request.
        assertEquals(listOf("POST /device/register 200", "GET /models 200"), backend.stub.calls().takeLast(2))
        // A changed secret shows the new registration's result was written to Prefs.
        assertFalse(Prefs.deviceSecret == secret)
    }

    @Test
    fun languageIsSearchedAndChosenAndTheSystemEntryRestartsMain() {
        start(premium = true)
        openSettings()
        tap(R.id.lang_system_layout)
        // The count is read without running the looper, so the filter must apply as soon as the
        // text changes.
        sheet().findViewById<EditText>(R.id.input_text).setText("fre")
        val list = sheet().findViewById<RecyclerView>(R.id.lang_recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
        list.row("French").performClick()
        waitFor()
        assertEquals("French", Prefs.currentLang) // what every prompt ends with: "Explain this only in French language"
        assertEquals("fr", Prefs.currentCode)
        assertEquals("French", text(R.id.language_text))
        // Picking a language must also close the sheet.
        assertFalse(sheet().isShowing)

        tap(R.id.lang_system_layout)
        // The "System language" row resets the language to English and restarts the activity,
        // checked below.
        sheet().findViewById<RecyclerView>(R.id.lang_recycler_view).row("System language").performClick()
        assertEquals("English", Prefs.currentLang)
        assertEquals("en", Prefs.currentCode)
        // nextStartedActivity returns and removes the intent the restart started.
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK clears the old task, so the restarted activity is the only one
        // left.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.isFinishing)
    }

    /** A free user's voice sheet, with the four voices of the test database. */
    private fun openVoices(): RecyclerView {
        // The path is relative to the working directory the tests run in; clearVoices removes the
        // property afterwards.
        System.setProperty("firebase.database.json", File("src/test/resources/firebase-database.json").absolutePath)
        // A free user, so some voices in the list are locked.
        start(premium = false)
        openSettings()
        tap(R.id.voice_layout)
        val list = sheet().findViewById<RecyclerView>(R.id.voice_recycler_view)
        waitFor { list.adapter!!.itemCount == 4 }
        return list
    }

    @Test
    fun voicesFromTheDatabasePreviewAndPickAndLockedOnesGoToPurchase() {
        val list = openVoices()
        // The address the adapter is expected to play for Fable, and also what
        // Prefs.currentVoiceUrl must hold once Fable is picked.
        val fable = "http://127.0.0.1:8765/voices/fable.wav"
        // Gives that data source a 60 s length and no preparation delay, so the shadow player can
        // prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fable), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val adapter = list.adapter as VoiceAdapter
        val play = list.row("Fable").findViewById<ImageView>(R.id.play_btn)
        play.performClick()
        waitFor { adapter.mediaPlayer?.isPlaying == true }
        assertTrue(adapter.mediaPlayer!!.isPlaying && play.isSelected)
        // A second tap on the same row stops playback and releases the player, leaving mediaPlayer
        // null.
        play.performClick()
        assertNull(adapter.mediaPlayer)

        // A tap on the row itself, not its play button, picks the voice.
        list.row("Fable").performClick()
        waitFor()
        assertEquals("Fable", Prefs.currentVoiceModel)
        // The stored voice is the lower-case key, while currentVoiceModel keeps the shown name.
        assertEquals("fable", Prefs.currentVoice)
        assertEquals(fable, Prefs.currentVoiceUrl)
        assertEquals("Fable", text(R.id.voice_text))

        // Reopening the sheet builds a new list, which is waited on like the first.
        tap(R.id.voice_layout)
        val locked = sheet().findViewById<RecyclerView>(R.id.voice_recycler_view)
        waitFor { locked.adapter!!.itemCount == 4 }
        // A free user tapping the locked voice is sent to purchase, and the chosen voice stays
        // Fable.
        assertEquals(PurchaseFragment::class.java, opened { locked.row("Nova").performClick() })
        assertEquals("Fable", Prefs.currentVoiceModel)
    }

    @Test
    fun rateLengthQualityAndExpressiveAreStoredAndShownAgain() {
        start(premium = true)
        openSettings()
        val slider = view<SeekBar>(R.id.speaking_rate_slider)
        // The listener is called directly with fromUser true; the asserts here and in
        // storedSpeakingRateSetsItsOwnSliderStep pair step 7 with 1.2 and step 2 with 0.7.
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, 7, true)
        tap(R.id.plusButton)
        // Item 2 of the spinner is expected to store "High".
        view<Spinner>(R.id.video_spinner).setSelection(2)
        tap(R.id.personality_switch)
        assertEquals(1.2f, Prefs.currentSpeakingRate)
        assertEquals(50, Prefs.currentlength)
        assertEquals("High", Prefs.currentQuality)
        assertTrue(Prefs.isExpressive)

        // Leaving for home and coming back rebuilds the settings view from Prefs, so the asserts
        // below read the stored values.
        main.findViewById<View>(R.id.home_swipe_layout).performClick()
        waitFor()
        openSettings()
        assertEquals(7, view<SeekBar>(R.id.speaking_rate_slider).progress)
        assertEquals("50", text(R.id.new_duration_value))
        assertEquals("High", view<Spinner>(R.id.video_spinner).selectedItem)
        assertTrue(view<SwitchCompat>(R.id.personality_switch).isChecked)
    }

    @Test
    fun freeUsersGetTheDefaultsAndPremiumRowsOpenPurchase() {
        // Premium values stored beforehand: for a free user the slider is disabled at step 5 while
        // the stored rate is kept, and quality is forced to "Low".
        Prefs.currentSpeakingRate = 1.4f
        Prefs.currentQuality = "High"
        start(premium = false)
        openSettings()
        assertFalse(view<SeekBar>(R.id.speaking_rate_slider).isEnabled)
        assertEquals(5, view<SeekBar>(R.id.speaking_rate_slider).progress)
        assertEquals(1.4f, Prefs.currentSpeakingRate)
        assertEquals("Low", Prefs.currentQuality)
        assertEquals("Default", text(R.id.selected_ai_model_text))
        // For a free user the plus button opens purchase and the length stays at 40.
        assertEquals(PurchaseFragment::class.java, opened { view<View>(R.id.plusButton).performClick() })
        assertEquals(40, Prefs.currentlength)
    }

    @Test
    fun aiModelsAreSearchedAndAPremiumPickSetsTheChatModel() {
        start(premium = true)
        openSettings()
        // A premium user's list is expected to hold 3 models; a free user's holds 4 in
        // freeUsersPickOnlyTheDefaultModel.
        tap(R.id.ai_layout)
        val list = view<RecyclerView>(R.id.ai_models_recycler)
        waitFor { list.adapter?.itemCount == 3 }
        // Read without running the looper, so the search filter must apply at once; "qu" leaves
        // one model.
        view<EditText>(R.id.search_ai_models).setText("qu")
        assertEquals(1, list.adapter!!.itemCount)
        // The radio button inside the row makes the pick and returns to the settings screen.
        list.row("Quick").findViewById<View>(R.id.radioButton).performClick()
        waitFor { screen() is SettingsFragment }
        assertEquals("Quick", Prefs.currentSpinner)
        // currentModel holds a model id, different from the shown name kept in currentSpinner.
        assertEquals("googleflash", Prefs.currentModel)
        assertEquals("Quick", text(R.id.selected_ai_model_text))
    }

    @Test
    fun freeUsersPickOnlyTheDefaultModel() {
        // A model stored before start; after a free user's non-default pick opens purchase,
        // currentModel is expected to be null.
        Prefs.currentModel = "claude"
        start(premium = false)
        openSettings()
        tap(R.id.ai_model_selector_layout)
        val list = view<RecyclerView>(R.id.ai_models_recycler)
        waitFor { list.adapter?.itemCount == 4 }
        assertTrue(screen() is AiModelsFragment)
        assertEquals(PurchaseFragment::class.java, opened { list.row("Quick").findViewById<View>(R.id.radioButton).performClick() })
        assertNull(Prefs.currentModel)
    }

    @Test
    fun appControlsAreStoredForPremiumUsers() {
        start(premium = true)
        openSettings()
        tap(R.id.app_controls_layout)
        assertTrue(screen() is AppControlsFragment)
        // Each tap toggles one switch; the feedback switch starts on, so one tap turns it off.
        tap(R.id.camera_key_switch)
        tap(R.id.feedback_switch)
        tap(R.id.prompt_control_switch)
        assertTrue(Prefs.isControl)
        assertFalse(Prefs.feedbackChecked)
        assertTrue(Prefs.isSavePrompt)
    }

    @Test
    fun appControlsResetForFreeUsers() {
        // Stored non-default values; opening app controls as a free user must reset them and force
        // feedback on.
        Prefs.isControl = true
        Prefs.feedbackChecked = false
        Prefs.isSavePrompt = true
        Prefs.copyClipBoard = true
        start(premium = false)
        openSettings()
        tap(R.id.app_controls_layout)
        assertFalse(Prefs.isControl || Prefs.isSavePrompt || Prefs.copyClipBoard)
        assertTrue(Prefs.feedbackChecked && view<SwitchCompat>(R.id.feedback_switch).isChecked)
        // A free user's tap on a premium switch opens purchase and leaves the stored value off.
        assertEquals(PurchaseFragment::class.java, opened { view<View>(R.id.camera_key_switch).performClick() })
        assertFalse(Prefs.isControl)
    }

    @Test
    fun privacyTermsFeedbackAndWhatsappOpen() {
        start(premium = false)
        openSettings()
        // Each row is paired with the asset its WebView must load; after each page the back press
        // returns to settings.
        for ((row, page) in listOf(R.id.privacy_policy to "piccybot-privacy.html", R.id.term_of_use to "piccybot-eula.html")) {
            tap(row)
            assertTrue(screen() is PrivacyPolicyFragment || screen() is TermOfUseFragment)
            val web = screen()!!.requireView().findViewById<View>(if (row == R.id.privacy_policy) R.id.privacy_policy_view else R.id.term_of_use_view)
            assertEquals("file:///android_asset/$page", shadowOf(web as android.webkit.WebView).lastLoadedUrl)
            // The asset must exist and hold HTML, not only be named in the loaded URL.
            assertTrue(main.assets.open(page).reader().readText().contains("<h1>"))
            main.onBackPressedDispatcher.onBackPressed()
            waitFor { screen() is SettingsFragment }
        }
        tap(R.id.developer_layout)
        assertTrue(screen() is FeedbackFragment)
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { screen() is SettingsFragment }

        tap(R.id.whatsapp_btn)
        // The button starts an activity whose data is the chat link; nextStartedActivity returns
        // that intent.
        assertEquals("https://wa.me/15550100000", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun previewsTappedWhileTheyLoadAreDroppedSoNoneKeepsPlaying() {
        val list = openVoices()
        // Every data source gets a 60 s length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val loading = CountDownLatch(1)
        val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
        // await blocks whichever thread creates a player until countDown below; since the taps and
        // countDown run on the test thread, the adapter must create players off that thread or the
        // test would hang.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player); loading.await() }
        // Play Fable, then play Echo, then tap Echo again to stop, all while both players are
        // still being created.
        list.row("Fable").findViewById<View>(R.id.play_btn).performClick()
        list.row("Echo").findViewById<View>(R.id.play_btn).performClick() // another row, then stop, while both load
        list.row("Echo").findViewById<View>(R.id.play_btn).performClick()
        loading.countDown()
        // Waits until both players are either started or released, then requires both to be
        // released.
        waitFor { players.size == 2 && players.all { it.state == ShadowMediaPlayer.State.STARTED || it.state == ShadowMediaPlayer.State.END } }
        assertEquals(listOf(ShadowMediaPlayer.State.END, ShadowMediaPlayer.State.END), players.map { it.state })
        assertNull((list.adapter as VoiceAdapter).mediaPlayer)
    }

    @Test
    fun rowBoundAfterTheNoneRowInItsHolderShowsItsPlayButton() {
        // No activity here: the adapter is built directly with the app's theme, which its row
        // layout needs to inflate.
        Prefs.isProductPurchased = true
        val app = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Phoice)
        // "None" has no file entry while "Fable" has one, so binding the second must show a play
        // button the first hid.
        val voices = hashMapOf<String, HashMap<String, Any>>("None" to hashMapOf("locked" to false), "Fable" to hashMapOf("locked" to false, "fable" to "fable.wav"))
        val adapter = VoiceAdapter(listOf("None", "Fable"), voices, app)
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.playPauseBtn.visibility)
        // The same holder is bound again, as when a row is recycled.
        adapter.onBindViewHolder(holder, 1) // the holder recycled
        assertEquals(View.VISIBLE, holder.playPauseBtn.visibility)
    }

    @Test
    fun refreshAndModelRepliesForALeftScreenOrWithoutTokensChangeNothing() {
        // No activity: the callbacks are handed a fragment that was never attached.
        RetrofitClient.initialize("http://unused/")
        val api = RetrofitClient.imageApiService!!
        // These calls are only built and passed to the callbacks as arguments; neither is
        // executed.
        val refresh = api.getRefreshToken("device-1", "0", "", RefreshRequest("refresh-1"))
        val left = SettingsFragment() // no longer attached: the user has left it
        Prefs.accessToken = "Bearer access-1"
        Prefs.refreshToken = "refresh-1"
        // A 200 with no body must leave both stored tokens unchanged.
        RefreshServerCallback(left).onResponse(refresh, Response.success(null)) // a 200 with no body
        assertEquals(listOf("Bearer access-1", "refresh-1"), listOf(Prefs.accessToken, Prefs.refreshToken))
        // The remaining calls pass as long as they do not throw for a detached fragment.
        RefreshServerCallback(left).onResponse(refresh, Response.error(401, "".toResponseBody()))
        ModelApiCallback({}, left).onFailure(api.getPiccyModel("device-1", "0", "", ""), IOException("offline"))
    }

    @Test
    fun storedSpeakingRateSetsItsOwnSliderStep() {
        Prefs.currentSpeakingRate = 0.7f
        start(premium = true)
        openSettings()
        assertEquals(2, view<SeekBar>(R.id.speaking_rate_slider).progress)
    }

    /** Whether every request sent so far has been answered and its answer handed to the main looper. */
    private fun answered() = (RetrofitClient::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }
        .get(null) as OkHttpClient).dispatcher.runningCallsCount() == 0

    /** Opens the AI models screen and leaves it at once, before its request is answered. */
    private fun openAndLeaveAiModels() {
        // executePendingTransactions applies the open and the back press at once, without idling,
        // so the request's reply arrives after the screen is gone.
        view<View>(R.id.ai_layout).performClick()
        main.supportFragmentManager.executePendingTransactions()
        main.onBackPressedDispatcher.onBackPressed()
        main.supportFragmentManager.executePendingTransactions()
    }

    @Test
    fun aiModelsRepliesAfterTheScreenIsLeftAreIgnored() {
        start(premium = false)
        openSettings()
        // Later requests go to this address, so the first pass ends in a failed request after the
        // screen is left.
        System.setProperty(RetrofitClient.BACKEND_URL_PROPERTY, "http://127.0.0.1:1/") // no server there
        openAndLeaveAiModels()
        waitFor { answered() }
        System.setProperty(RetrofitClient.BACKEND_URL_PROPERTY, backend.stub.url())
        // The second pass uses stale tokens, so its reply is a refused refresh after the screen is
        // left.
        Prefs.accessToken = "Bearer stale"
        Prefs.refreshToken = "stale"
        openAndLeaveAiModels()
        waitFor { backend.stub.calls().contains("POST /device/refresh 401") && answered() }
        // Neither late reply may move the activity off the settings screen.
        assertTrue(screen() is SettingsFragment)
    }

    @Test
    fun aiModelsLoaderEndsWhenTheTokenCannotBeRenewed() {
        start(premium = false)
        // Both tokens stale: the refresh is refused and the registration that follows needs an
        // integrity token.
        Prefs.accessToken = "Bearer stale"
        Prefs.refreshToken = "stale"
        openSettings()
        tap(R.id.ai_layout)
        // The refresh is refused, and the integrity token this device cannot get is never issued.
        waitFor { ShadowLog.getLogsForTag("ContentValues").any { it.msg.startsWith("requestIntegrityTokenError") } }
        assertEquals(View.GONE, view<View>(R.id.loading_ai).visibility)
    }
}
