/*
 * Runs the video features end to end on MainActivity under Robolectric: recording on the camera
 * screen, picking a clip from the gallery, follow-up questions, the audio mixer, sharing and
 * merging, and the video viewer. Real media comes from ffmpeg and ffprobe run as processes, so
 * both tools must be on the path; their readings are given to Robolectric's media shadows where
 * the app reads media. Recorder reaches the fragment's pending CameraX recording by reflection and
 * injects its start and finalize events, since no camera exists. click and idle move the looper's
 * clock 600 ms at a time, and chat replies are awaited with shown.
 */
package com.peltemex.app.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.FileProvider
import com.peltemex.app.Backend
import com.peltemex.app.idleUntil
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.audiomixer.AudioMixerFragment
import com.peltemex.app.chat.ask
import com.peltemex.app.chat.bubble
import com.peltemex.app.chat.bubbles
import com.peltemex.app.chat.chat
import com.peltemex.app.chat.openMain
import com.peltemex.app.chat.photo
import com.peltemex.app.fragment.camera.VideoFragment
import com.peltemex.app.fragment.chat.ChatFragment
import com.peltemex.app.viewpager.video.VideoViewFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The video part as a user runs it, from the main screen's cards to the shared merged video. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    @get:Rule
    val backend = Backend()

    /**
     * A fresh folder per test; clip() writes clip.mp4 into it, so tests never share a file.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var main: MainActivity

    @Before
    fun device() {
        // Granted before every test; the microphone test denies its permission itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // FileProvider keeps an authority's folders for the whole process; each test has its own data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @Test
    fun videoCameraCardRecordsAndTheChatDescribesTheRecording() {
        // The returned fragment is what Recorder needs to reach the pending recording.
        val camera = openCamera()
        assertEquals("01:00", text(R.id.timerText))
        click(R.id.btnFlash)
        assertEquals(R.drawable.flash, shadowOf(main.findViewById<ImageView>(R.id.btnFlash).drawable).createdFromResId)
        click(R.id.switch_camera)
        assertEquals("Front camera", main.findViewById<View>(R.id.switch_camera).contentDescription)

        // The tap starts a pending recording; the events sent through Recorder then drive the
        // screen.
        click(R.id.btnRecord)
        val recorder = Recorder(camera)
        recorder.send("start")
        assertEquals("Stop recording", main.findViewById<View>(R.id.btnRecord).contentDescription)
        assertFalse(main.findViewById<View>(R.id.switch_camera).isEnabled)
        // 30 s of the 60 s limit pass, so the countdown reads 00:30.
        idle(30_000)
        assertEquals("00:30", text(R.id.timerText))

        val clip = clip()
        // finalize hands back the clip's URI, which closes the camera and sends the clip to the
        // chat.
        recorder.send("finalize", Uri.fromFile(clip))
        val shown = shown(2)
        assertEquals("Describe this video", shown[0])
        // The bubble text is passed as the assert's message, so a failure shows the whole answer.
        assertTrue(shown[1], shown[1].contains("This video (video/mp4) is ${clip.length()} bytes (0.03 MB), and it lasts 2.0 seconds"))
        assertEquals(View.VISIBLE, main.binding.bottomNavCard.visibility) // the camera screen has closed
    }

    @Test
    fun recordingNeedsTheMicrophoneAndStopsItselfAtOneMinuteFreeOrTenMinutesPremium() {
        // With the microphone denied, the record tap shows only a toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        openCamera()
        click(R.id.btnRecord)
        assertEquals("Audio recording permission required", ShadowToast.getTextOfLatestToast())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Pairs each user type with its limit: 1 s before the limit the timer reads 00:01, and 2 s
        // later recording has stopped itself, the timer shows the full time again and flash is
        // enabled.
        for ((premium, limit) in listOf(false to 60_000L, true to 600_000L)) {
            // Set before openCamera so the camera screen reads the limit it shows.
            SharedPreferencesHelper.isProductPurchased = premium
            val camera = openCamera()
            val full = if (premium) "10:00" else "01:00"
            assertEquals(full, text(R.id.timerText))
            click(R.id.btnRecord)
            Recorder(camera).send("start")
            idle(limit - 1_000)
            assertEquals("00:01", text(R.id.timerText))
            assertFalse(main.findViewById<View>(R.id.btnFlash).isEnabled)
            idle(2_000)
            assertEquals(full, text(R.id.timerText))
            assertTrue(main.findViewById<View>(R.id.btnFlash).isEnabled)
        }
    }

    @Test
    fun videoGalleryCardPicksAVideoAndFollowUpsCarryTheHistory() {
        val clip = clip()
        open()
        pick(clip)
        // The first answer must report the picked clip's size in bytes.
        assertTrue(shown(2)[1].contains("is ${clip.length()} bytes"))

        ask(main, "How long is it?")
        val shown = shown(4)
        assertEquals("How long is it?", shown[2])
        // Only the first question carried the file: the backend found the video through the history.
        assertTrue(shown[3], shown[3].startsWith("You asked: \"How long is it?\". This video (video/mp4) is ${clip.length()} bytes"))
        val history = chat(main).sharedVm.videoConversationChat
        assertEquals(listOf("user", "assistant", "user", "assistant"), history.map { it.role })
        // Only the first user turn carries the file; the follow-up relies on the history.
        assertEquals(listOf(1, 0, 0, 0), history.map { turn -> turn.parts.count { it.fileData != null } })
    }

    @Test
    fun audioMixerStepsPremiumVolumesByATenthAndKeepsFreeUsersAtTheDefaults() {
        // A stored value that a free user's screen is expected to replace with the defaults.
        SharedPreferencesHelper.currentPiccybotAudio = "0.5"
        open()
        main.openFragment(AudioMixerFragment())
        idle(600)
        click(R.id.piccy_audio_plus_btn)
        click(R.id.enable_audio_mixing_switch)
        // A free user's tap on plus and on the mixing switch leaves the defaults: 90%, 30% and
        // mixing off.
        assertEquals(listOf("90%", "30%"), listOf(text(R.id.piccy_audio_duration_value), text(R.id.video_audio_duration_value)))
        assertEquals("0.9", SharedPreferencesHelper.currentPiccybotAudio)
        assertFalse(main.findViewById<SwitchCompat>(R.id.enable_audio_mixing_switch).isChecked)
        assertFalse(SharedPreferencesHelper.isMerge)

        SharedPreferencesHelper.isProductPurchased = true
        main.openFragment(AudioMixerFragment())
        idle(600)
        // From 90% two plus taps and from 30% four minus taps end at 100% and 0%, so neither value
        // passes its bound.
        repeat(2) { click(R.id.piccy_audio_plus_btn) }
        repeat(4) { click(R.id.video_audio_minus_btn) }
        click(R.id.enable_audio_mixing_switch)
        assertEquals(listOf("100%", "0%"), listOf(text(R.id.piccy_audio_duration_value), text(R.id.video_audio_duration_value)))
        assertEquals(listOf("1.0", "0.0"), listOf(SharedPreferencesHelper.currentPiccybotAudio, SharedPreferencesHelper.currentVideoAudio))
        assertTrue(SharedPreferencesHelper.isMerge)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.audio_mixing_card).visibility)
    }

    @Test
    fun shareSendsTheVideoAndTheVideoMixedWithTheSpokenAnswer() {
        SharedPreferencesHelper.isProductPurchased = true
        SharedPreferencesHelper.isMerge = true
        SharedPreferencesHelper.currentVideoAudio = "0,3" // as the audio mixer saves it where the locale writes a decimal comma
        val clip = clip()
        // Choosing a voice makes the answer come with a spoken audio file, needed for the merge.
        open("Fable")
        pick(clip)
        val answer = shown(2)[1]
        // Item 1 is the first answer; its audio file is the sound mixed into the video.
        val spoken = chat(main).adapter.qnaList[1].audioFile!!

        shareDialog().findViewById<View>(R.id.share_video_layout).performClick()
        val video = shared()!!
        assertEquals(Uri.fromFile(clip), video.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // The shared text is the answer followed by a blank line.
        assertTrue(video.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(answer + "\n\n"))

        // Gives the shadows real durations and an audio track, without which the merge cannot read
        // the video.
        deviceMedia(clip, spoken)
        val dialog = shareDialog()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.share_merge_video_layout).visibility)
        dialog.findViewById<View>(R.id.share_merge_video_layout).performClick()
        var merged: Intent? = null
        // The merge runs asynchronously, so the looper runs until its chooser has started.
        idleUntil(100) { merged = shared(); merged != null }
        // The merged file lies in the cache folder under the last segment of its shared URI.
        val file = File(main.cacheDir, merged!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!)
        // Each band of the mix is far louder than in the file that lacks its sound: under 1 kHz lie
        // the answer's tones, above 2 kHz the clip's own 3 kHz tone.
        val low = "lowpass=f=1000,lowpass=f=1000,lowpass=f=1000"
        val high = "highpass=f=2000,highpass=f=2000,highpass=f=2000"
        // A 15 dB margin: the low band must come from the answer and the high band from the clip.
        assertTrue(level(file, low) > level(clip, low) + 15)
        assertTrue(level(file, high) > level(spoken, high) + 15)
    }

    /** Plays CameraX's Recorder, which cannot run without a camera: hands the fragment's listener its events. */
    private class Recorder(fragment: VideoFragment) {
        /**
         * Follows the fragment's recording field to its recorder and on to
         * mPendingRecordingRecord, so it must be built after the record tap.
         */
        private val record = listOf("recording", "mRecorder", "mPendingRecordingRecord")
            .fold<String, Any>(fragment) { o, name -> o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o) }

        /**
         * Loads CameraX video classes by name, with $ for nested ones.
         */
        private fun c(name: String) = Class.forName("androidx.camera.video.$name")

        /**
         * Calls private methods by reflection; target is null for static factories.
         */
        private fun call(cls: Class<*>, method: String, target: Any?, types: List<Class<*>>, vararg args: Any?): Any? =
            cls.getDeclaredMethod(method, *types.toTypedArray()).apply { isAccessible = true }.invoke(target, *args)

        /** Sends the Recorder's "start" event, or its "finalize" event with the recorded file. */
        fun send(event: String, output: Uri? = null) {
            val rr = c("Recorder\$RecordingRecord")
            val long = Long::class.java
            // Zeroed audio statistics, needed by RecordingStats.of.
            val audio = call(c("AudioStats"), "of", null, listOf(Int::class.java, Throwable::class.java, Double::class.java, long), 0, null, 0.0, 0L)
            val types = mutableListOf(c("OutputOptions"), c("RecordingStats"))
            val args = mutableListOf(call(rr, "getOutputOptions", record, listOf()), call(c("RecordingStats"), "of", null, listOf(long, long, c("AudioStats")), 0L, 0L, audio))
            // Only the finalize factory takes an OutputResults argument holding the recorded
            // file's URI.
            if (output != null) {
                types += c("OutputResults")
                args += call(c("OutputResults"), "of", null, listOf(Uri::class.java), output)
            }
            // event names VideoRecordEvent's static factory ("start" or "finalize"); the record
            // delivers it to the fragment's listener, and idle runs the callbacks it posts.
            call(rr, "updateVideoRecordEvent", record, listOf(c("VideoRecordEvent")), call(c("VideoRecordEvent"), event, null, types, *args.toTypedArray()))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(voice: String = "None") {
        // openMain comes from the chat tests' helpers and takes the voice the answers use.
        main = openMain(voice)
    }

    private fun openCamera(): VideoFragment {
        open()
        click(R.id.video_camera_card)
        // get() blocks until the camera provider is ready, before the screen is settled.
        ProcessCameraProvider.getInstance(main).get()
        idle(600)
        return main.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoFragment
    }

    private fun pick(video: File) {
        click(R.id.video_gallery_card)
        val request = shadowOf(main).nextStartedActivityForResult
        // Clears the gallery request so later nextStartedActivity calls see only newer activities.
        shadowOf(main).clearNextStartedActivities()
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        idle(0)
    }

    /** Runs the main looper, its clock moving (the chat sends after a 100 ms delay), until the chat shows [count] bubbles. */
    private fun shown(count: Int): List<String> {
        // as? keeps waiting while another screen fills the container.
        idleUntil(100) { (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ChatFragment)?.let { it.view != null && it.adapter.itemCount >= count } == true }
        return bubbles(main)
    }

    /** Taps the answer's share button; the share dialog opens. */
    private fun shareDialog(): android.app.Dialog {
        // Bubble 1 is the first answer, whose share button is tapped.
        bubble(main, 1).findViewById<View>(R.id.share_button).performClick()
        idle(600)
        return ShadowDialog.getLatestDialog()
    }

    /** What the last share chooser hands on, if one was opened. */
    private fun shared(): Intent? = shadowOf(main).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT)

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idle(600)
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A 2 s clip, made here: colour bars and a 3 kHz tone. */
    private fun clip() = File(tmp.root, "clip.mp4").also {
        // Both inputs are generated by ffmpeg; -shortest ends the file with its shorter stream.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2", "-f", "lavfi", "-i", "sine=frequency=3000:duration=2", "-c:v", "libx264", "-c:a", "aac", "-shortest", it.path)
    }

    /** What the device's media framework reads from these real files, told to Robolectric's media shadows. */
    private fun deviceMedia(video: File, audio: File) {
        // ffprobe prints the length in seconds, e.g. "2.000000", which becomes 2000 ms.
        val ms = { f: File -> (run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.path).trim().toDouble() * 1000).toInt() }
        ShadowMediaMetadataRetriever.addMetadata(audio.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "${ms(audio)}")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(ms(video), 0) }
        // Every file descriptor data source resolves to the video's path.
        DataSource.setFileDescriptorTransform { _, _ -> video.path } // the one descriptor opened: the video's
        // One mono AAC track at 44100 Hz, with a one-byte sample below, so the extractor reports
        // an audio track.
        val track = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1).apply { setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path), track, ByteArray(1))
    }

    /** The loudest level (dB) of the file's sound through [filter], by ffmpeg's volumedetect. */
    private fun level(file: File, filter: String): Double =
        Regex("max_volume: (\\S+) dB").find(run("ffmpeg", "-i", file.path, "-af", "$filter,volumedetect", "-f", "null", "-"))!!
            .groupValues[1].toDoubleOrNull() ?: -200.0

    /**
     * Errors are merged into the output so reading one stream drains both; reading before waitFor
     * keeps a full pipe from blocking the process.
     */
    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        return process.inputStream.bufferedReader().readText().also { process.waitFor() }
    }

    @Test
    fun photoPickedInAVideoChatStartsWithoutTheVideoHistory() {
        open()
        pick(clip())
        shown(2)
        // The chat's gallery button opens a dialog whose gallery choice asks for a photo.
        click(R.id.gallery_chat)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonGallery).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo(100, 100, Color.RED)))
        assertTrue(shown(4)[3].contains("This photo is 100 x 100 pixels"))
        // Picking a photo must empty the video conversation's history.
        assertTrue(chat(main).sharedVm.videoConversationChat.isEmpty())
    }

    @Test
    fun aMergeThatCannotReadTheVideosLengthEndsItsProgressAndItsTyping() {
        SharedPreferencesHelper.isProductPurchased = true
        SharedPreferencesHelper.isMerge = true
        open("Fable")
        pick(clip())
        shown(2)
        shareDialog().findViewById<View>(R.id.share_merge_video_layout).performClick() // no media info: no duration is read
        // Waits until the merge's progress is hidden.
        idleUntil(100) { main.findViewById<View>(R.id.progress_chat_merge).visibility == View.GONE }
        // Checked twice 100 ms apart, so the typing text does not come back after the failed
        // merge.
        repeat(2) { idle(100); assertEquals("", text(R.id.progress_chat_txt)) }
    }

    @Test
    fun videoViewerReplaysAfterTheEndReleasesTheOldPlayerAndReportsAnUnreadableVideo() {
        open()
        val clip = Uri.fromFile(clip())
        // A 2 s length for the clip's data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, clip), ShadowMediaPlayer.MediaInfo(2000, 0))
        // The URI is set before the fragment opens, which reads it.
        fun viewer(uri: Uri) = VideoViewFragment().also { main.sharedVM.videoViewUri = uri; main.openFragment(it); idle(600) }
        fun surfaceAvailable(viewer: VideoViewFragment) = viewer.binding.videoView.run {
            // A new texture is made and the listener called by hand, making the surface available
            // to the viewer.
            setSurfaceTexture(SurfaceTexture(0))
            surfaceTextureListener!!.onSurfaceTextureAvailable(surfaceTexture!!, 160, 120)
            idle(0)
        }
        val shown = viewer(clip)
        surfaceAvailable(shown)
        val first = main.sharedVM.videoAudio!!
        // 3 s is past the clip's 2 s length, so playback has ended.
        idle(3_000) // played to its end
        // A tap after the end must start the same player again.
        shown.binding.ivPlayPause.performClick()
        assertTrue(first.isPlaying)
        // A second available surface must release the first player.
        surfaceAvailable(shown)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)

        // A text file given as the video must end in the toast below.
        surfaceAvailable(viewer(Uri.fromFile(tmp.newFile("notes.txt"))))
        assertEquals("Failed to load video", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRecordingThatEndsAfterTheUserLeftTheCameraOpensNothing() {
        val camera = openCamera()
        click(R.id.btnRecord)
        val recorder = Recorder(camera)
        recorder.send("start")
        // The user leaves the camera while the recording is still running; its finalize must then
        // open no chat.
        main.onBackPressedDispatcher.onBackPressed()
        idle(600)
        recorder.send("finalize", Uri.fromFile(clip()))
        assertFalse(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is ChatFragment)
    }
}
