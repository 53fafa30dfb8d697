/*
 * Robolectric tests, run with native graphics, that take the main screen through a photo question
 * and then check four things: the spoken answer and its speaker button, the text, image and audio
 * options of the share dialog, the ad a free user gets on the fifth image request, and replay
 * after the mic has stopped an answer. Each test builds its state through shared helpers. It then
 * calls pass() between clicks so that delayed UI work runs before the next assertion. The Backend
 * rule supplies the answers, and the @Before hook gives every MediaPlayer a source it can play.
 */
package com.peltemex.app.chat

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import java.io.File
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SpeakShareAdTest {
    /**
     * Each test gets its own Backend rule instance, which serves the answers these tests read back
     * from the chat.
     */
    @get:Rule
    val backend = Backend()

    @Before
    fun playableSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }

    @Test
    fun spokenAnswerIsFetchedSavedAndPlayedAndTheSpeakerPausesAndResumes() {
        val main = openMain("Fable")
        pickPhoto(main, photo(100, 100, Color.BLUE))
        val chat = chat(main)
        val waiting = chat.progressMedia!! // the waiting sound, started and set looping (the answer may already be in)
        assertTrue(waiting.isLooping)
        // Waits for two bubbles: the question at index 0 and the answer at index 1, which
        // qnaList[1] reads below.
        awaitBubbles(main, 2)
        assertFalse(waiting.isPlaying)
        val answer = chat.adapter.qnaList[1]
        assertEquals("RIFF", String(answer.audioFile!!.readBytes(), 0, 4)) // the backend's WAV, saved
        assertTrue(bubble(main, 1).findViewById<View>(R.id.speaker_button).isSelected) // playing

        // Two taps follow. The first comes while playback is under way and pauses it, so
        // isSelected becomes false. The second resumes it, so isSelected is true again. pass(600)
        // before each tap lets the player and the button state settle.
        for (playing in listOf(false, true)) {
            pass(600)
            bubble(main, 1).findViewById<View>(R.id.speaker_button).performClick()
            assertEquals(playing, bubble(main, 1).findViewById<View>(R.id.speaker_button).isSelected)
        }
    }

    /**
     * Opens the share dialog of the answer bubble and taps the given option. It returns the intent
     * carried as EXTRA_INTENT by the activity started last. The 600 ms passes give the dialog time
     * to appear and the click time to be handled.
     */
    private fun share(main: MainActivity, option: Int): Intent {
        pass(600)
        bubble(main, 1).findViewById<View>(R.id.share_button).performClick()
        pass(600)
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        return shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun answerIsSharedAsTextAsThePhotoWithItInTheExifAndAsAudio() {
        SharedPreferencesHelper.isProductPurchased = true // audio sharing is a premium option
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val main = openChat(120, 80, Color.GREEN, "Fable")
        val answer = chat(main).adapter.qnaList[1]

        val text = share(main, R.id.btn_share_description)
        // The text share is the answer text, a blank line, and then the share page address, and it
        // must match exactly, including both newlines.
        assertEquals("${answer.text}\n\nhttps://app.example/share/", text.getStringExtra(Intent.EXTRA_TEXT))

        // Image shares go through the file provider under one fixed cache name, so each image
        // share overwrites the same file.
        val image = share(main, R.id.share_img_layout).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.peltemex.phoice.fileprovider/cache/piccybot_image.jpg", image.toString())
        // Reads the cached JPEG back to check that the answer text was written into its EXIF image
        // description.
        val exif = ExifInterface(File(main.cacheDir, "piccybot_image.jpg"))
        assertEquals(answer.text, exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION))
        chat(main).sharedVm.apply { bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888); chatImageUri = null } // a photo held only as a bitmap
        // With no photo Uri, sharing uses the in-memory bitmap. The Uri stays the same, and the
        // decoded file is 90 wide instead of the earlier 120, which shows the file was rewritten.
        assertEquals(image, share(main, R.id.share_img_layout).getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(90, BitmapFactory.decodeFile(File(main.cacheDir, "piccybot_image.jpg").path).width)

        // The audio Uri points at the answer's own audio file name in the cache, not at a fixed
        // name.
        val audio = share(main, R.id.share_audio_layout).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.peltemex.phoice.fileprovider/cache/${answer.audioFile!!.name}", audio.toString())
    }

    /**
     * Text of the latest toast, read from the first child of its custom view. It is null when no
     * toast has been shown or the toast has no view.
     */
    private fun adToast() = ((ShadowToast.getLatestToast()?.view as ViewGroup?)?.getChildAt(0) as TextView?)?.text

    @Test
    fun freeUserSeesAnAdOnTheFifthImageRequestOnly() {
        // apiCalled starts at 3. Opening the chat therefore makes the 4th image request, and
        // asking again makes the 5th.
        SharedPreferencesHelper.apiCalled = 3
        val main = openChat(100, 100, Color.RED) // the 4th image request
        assertNull(adToast())
        ask(main, "Fifth?")
        pass(1100)
        assertEquals("Showing ADS.....", adToast())
        val ad = ShadowDialog.getLatestDialog()
        // The ad dialog's content is a single TextView, and clicking it closes the dialog.
        val adView = ad.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertTrue(ad.isShowing && adView.text.startsWith("Advertisement"))
        adView.performClick()
        assertFalse(ad.isShowing)
        ask(main, "Sixth?")
        pass(1100)
        // Still only one dialog has ever been shown, so the sixth request brought no second ad.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun premiumUserSeesNoAd() {
        SharedPreferencesHelper.isProductPurchased = true
        // With apiCalled at 4, the next request is the fifth, which is the count that brings a
        // free user an ad. Only the purchase flag keeps the ad away here.
        SharedPreferencesHelper.apiCalled = 4
        openChat(100, 100, Color.RED)
        pass(1100)
        assertNull(adToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @After
    fun lenientPlayers() {
        System.clearProperty(DEVICE_LIKE_PLAYERS)
    }

    @Test
    fun answerStoppedByTheMicPlaysAgainWhenTapped() {
        System.setProperty(DEVICE_LIKE_PLAYERS, "EMULATE") // as on a device, a stopped player cannot start again
        val main = openChat(100, 100, Color.BLUE, "Fable")
        pass(600)
        chat(main).binding.micBtn.performClick() // stops the answer; the user then says nothing
        pass(600)
        bubble(main, 1).findViewById<View>(R.id.speaker_button).performClick()
        pass(1_000) // a second into the answer, which is still playing
        // Under EMULATE, starting the stopped player again would be an invalid state. The speaker
        // still being selected a second later therefore shows that playback really resumed.
        assertTrue(bubble(main, 1).findViewById<View>(R.id.speaker_button).isSelected)
    }
}

/**
 * A Robolectric system property that sets how ShadowMediaPlayer treats calls made in an invalid
 * state. A test sets it, and lenientPlayers clears it after each test.
 */
private const val DEVICE_LIKE_PLAYERS = "robolectric.shadowMediaPlayer.invalidStateBehavior"
