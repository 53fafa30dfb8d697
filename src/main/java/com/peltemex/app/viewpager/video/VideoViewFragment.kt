/*
 * Plays one video, whose URI is read from the activity-scoped HomeViewModel, on a TextureView with
 * play/pause, 10-second skip, mute and seek-bar controls. The MediaPlayer is kept in the
 * ViewModel's videoAudio, so every click handler and the once-a-second seek-bar runnable reach the
 * player through it and do nothing while it is null. onViewCreated wires the clicks and installs a
 * surface listener. The player is only built once the TextureView's surface exists, and its
 * prepared callback starts playback on the first load and starts the seek-bar loop. onPause pauses
 * and shows a cover frame, onDestroyView releases the player, and a second main-thread handler
 * hides the controls after five seconds.
 */
package com.peltemex.app.viewpager.video

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentVideoViewBinding
import java.util.concurrent.TimeUnit

class VideoViewFragment : Fragment(), View.OnClickListener {


    companion object {
        val TAG = "videoFragment"
    }

    lateinit var binding: FragmentVideoViewBinding
    private var isMuted = false
    /**
     * Fragment-side play state, set by the prepared, completion and pause callbacks.
     * togglePlayPause reads this flag, not the player's own isPlaying, to choose between pause and
     * start.
     */
    var isPlaying = false
    /**
     * Stays true until the first preparation auto-starts playback, and onDestroyView sets it back
     * so a recreated view autoplays again. A later surface on the same view prepares paused.
     */
    var firstTime = true
    internal val sharedVm: HomeViewModel by activityViewModels()
    /**
     * Runs updateSeekBarRunnable on the main thread; onDestroyView removes its callbacks.
     */
    val updateSeekBarHandler = Handler(Looper.getMainLooper())
    private val hideControlsHandler = Handler(Looper.getMainLooper())
    /**
     * Wraps the TextureView's SurfaceTexture for the player and is kept so it can be released
     * before the next one is made.
     */
    private var videoSurface: Surface? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoViewBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * A tap on the video flips this flag, and the five-second timeout sets it true.
     */
    private var controlsHidden = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivPlayPause.setOnClickListener(this)
        binding.ivForward.setOnClickListener(this)
        binding.ivRewind.setOnClickListener(this)
        binding.videoView.setOnClickListener(this)
        binding.ivMute.setOnClickListener(this)

        // Get the video URI from the ViewModel
        val videoUri = sharedVm.videoViewUri

        // With no URI, no surface listener is installed here, so no player is created for this
        // view.
        if (videoUri == null) {
            Toast.makeText(context, "Video URI is missing", Toast.LENGTH_SHORT).show()
        } else {
            loadVideo(videoUri)
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The runnable sets progress every second, which also reaches this callback;
                // without the fromUser check the player would seek to its own position on each
                // tick.
                if (fromUser) {
                    // The seek bar's max is the duration in milliseconds, so progress is a
                    // position in ms: dragging to 65000 seeks to 65 s and the label reads "01:05 /
                    // total".
                    sharedVm.videoAudio?.seekTo(progress)
                    sharedVm.videoAudio?.let {
                        updateVideoDuration(
                            progress, it.duration
                        )
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

    }


    /**
     * A new MediaPlayer is built each time the TextureView's surface becomes available and is
     * stored in the shared ViewModel, so the click handlers and the seek-bar runnable act on
     * whichever player is current; the previous player and its Surface are released first. A video
     * that cannot be read leaves no player and shows a toast.
     */
    private fun loadVideo(videoUri: Uri) {

        binding.videoView.surfaceTextureListener =
            object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture, width: Int, height: Int
                ) {
                    // Releasing the previous player and Surface first means at most one of each is
                    // held when the surface becomes available again.
                    sharedVm.videoAudio?.release()
                    videoSurface?.release()
                    // Any exception from setDataSource or prepare lands in the catch, which yields
                    // null, so videoAudio ends up empty rather than holding a half-built player.
                    sharedVm.videoAudio = try { MediaPlayer().apply {
                        setDataSource(requireContext(), videoUri)
                        val surfaceTexture = binding.videoView.surfaceTexture
                        videoSurface = Surface(surfaceTexture)
                        setSurface(videoSurface)

                        // Listen for video size and adjust aspect ratio
                        setOnVideoSizeChangedListener { mp, videoWidth, videoHeight ->
                            adjustAspectRatio(videoWidth, videoHeight)
                        }

                        // The listener is registered before prepare() so it is in place whenever
                        // preparation is reported.
                        setOnPreparedListener {
                            binding.seekBar.max = this.duration // Set max seekbar value

                            // Only the first preparation starts playback, shows the pause icon and
                            // arms the hide timeout. Later ones leave the player paused but still
                            // post the runnable so the bar and label show the current position.
                            if (firstTime) {
                                start()

                                firstTime = false
                                // Inside apply, a bare isPlaying would resolve to the
                                // MediaPlayer's own property, so the qualifier is needed to set
                                // the fragment's flag.
                                this@VideoViewFragment.isPlaying = true
                                binding.ivPlayPause.setImageResource(R.drawable.pause_video)
                                binding.ivPlayPause.contentDescription = getString(R.string.pause)
                                updateSeekBarHandler.post(updateSeekBarRunnable)

                                resetHideControlsTimeout()
                            } else {
                                this@VideoViewFragment.isPlaying = false
                                binding.ivPlayPause.setImageResource(R.drawable.play_video)
                                binding.ivPlayPause.contentDescription = getString(R.string.play)
                                updateSeekBarHandler.post(updateSeekBarRunnable)
                            }


                        }
                        // Synchronous prepare blocks until the source is ready, which is why
                        // duration is usable on the following lines.
                        prepare()

                        this@VideoViewFragment.isPlaying = false
                        binding.ivPlayPause.setImageResource(R.drawable.play_video)
                        binding.tvVideoLength.text =
                            formatDuration(this.duration)


                        // On completion the icon returns to play and a frame from near the start
                        // is shown as a cover; togglePlayPause hides it again when playback
                        // restarts.
                        setOnCompletionListener {
                            this@VideoViewFragment.isPlaying = false
                            binding.ivPlayPause.setImageResource(R.drawable.play_video)
                            binding.ivPlayPause.contentDescription = getString(R.string.play)
                            sharedVm.videoViewUri?.let { uri ->
                                setCoverFromVideoUri(uri)
                            }
                        }
                    } } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(requireContext(), "Failed to load video", Toast.LENGTH_SHORT).show()
                        null
                    }
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture, width: Int, height: Int
                ) {
                }

                // Returning true lets the TextureView release the SurfaceTexture itself once it is
                // destroyed.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
    }

    /**
     * Fits the video inside the view by scaling the TextureView's transform. Example: container
     * width 1080, view height 1920, video 1920x1080 gives aspect 1.78 and scaledHeight 607.5,
     * below 1920, so it is width-limited at 1080x607. dy = (1920-607)/2 = 656, and the matrix
     * scales y by 607/1920 and shifts down 656.
     */
    private fun adjustAspectRatio(videoWidth: Int, videoHeight: Int) {
        val maxWidth = binding.videoContainer.width
        val maxHeight = binding.videoView.height

        val videoAspect = videoWidth.toFloat() / videoHeight.toFloat()
        val scaledHeight = maxWidth.toFloat() / videoAspect

        val newWidth: Int
        val newHeight: Int

        // A portrait 1080x1920 video in the same view gives scaledHeight exactly 1920, which is
        // not less than maxHeight, so the height-limited branch yields 1080x1920 with no offset.
        if (scaledHeight < maxHeight.toFloat()) {
            // Width-limited
            newWidth = maxWidth
            newHeight = scaledHeight.toInt()
        } else {
            // Height-limited
            newHeight = maxHeight
            newWidth = (videoAspect * maxHeight).toInt()
        }

        // Center the video
        val dx = (maxWidth - newWidth) / 2
        val dy = (maxHeight - newHeight) / 2

        val matrix = Matrix()
        binding.videoView.getTransform(matrix)
        matrix.setScale(newWidth.toFloat() / maxWidth, newHeight.toFloat() / maxHeight)
        matrix.postTranslate(dx.toFloat(), dy.toFloat())
        binding.videoView.requestFocus()
        binding.videoView.setTransform(matrix)
    }

    /**
     * Decodes the sync frame closest to the very start on the calling thread. A null frame leaves
     * the cover unchanged, and the retriever is released in finally on both success and failure.
     */
    private fun setCoverFromVideoUri(videoUri: Uri) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(requireContext(), videoUri)
            val bitmap = retriever.getFrameAtTime(
                1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            ) // Tries to get a frame around 1 microsecond
            if (bitmap != null) {
                binding.ivCover.setImageBitmap(bitmap)
                binding.ivCover.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                requireContext(), "Failed to set cover image", Toast.LENGTH_SHORT
            )
                .show()
        } finally {
            retriever.release()
        }
    }

    /**
     * With no player this does nothing and the flag does not flip, so the icon and flag stay
     * consistent. Starting also hides the cover shown by pause or completion.
     */
    private fun togglePlayPause() {
        sharedVm.videoAudio?.apply {
            if (this@VideoViewFragment.isPlaying) {
                pause()
                binding.ivPlayPause.setImageResource(R.drawable.play_video)
            } else {
                binding.ivCover.visibility = View.GONE
                start()

                binding.ivPlayPause.setImageResource(R.drawable.pause_video)
            }
            this@VideoViewFragment.isPlaying = !this@VideoViewFragment.isPlaying
        }
    }

    /**
     * Volume 0 silences both channels. isMuted flips only when a player exists, keeping the icon
     * in step with the actual volume.
     */
    private fun toggleMute() {
        sharedVm.videoAudio?.apply {
            if (isMuted) {
                setVolume(1f, 1f)
                binding.ivMute.setImageResource(R.drawable.unmute)
                binding.ivMute.contentDescription = getString(R.string.unmute)
            } else {
                setVolume(0f, 0f)
                binding.ivMute.setImageResource(R.drawable.mute)
                binding.ivMute.contentDescription = getString(R.string.mute)
            }
            isMuted = !isMuted
        }
    }

    private fun rewindVideo() {
        sharedVm.videoAudio?.apply {
            // Example: at 7000 ms a rewind gives -3000, clamped to 0, so the video restarts from
            // the beginning.
            val newPosition = (currentPosition - 10000).coerceAtLeast(0)
            seekTo(newPosition)
        }
    }

    /**
     * The controls are shown on resume, so controlsHidden is cleared to match.
     */
    override fun onResume() {
        super.onResume()
        binding.videoControls.visibility = View.VISIBLE
        binding.ivMute.visibility = View.VISIBLE
        binding.videoProgress.visibility = View.VISIBLE

        controlsHidden = false
    }

    private fun forwardVideo() {
        sharedVm.videoAudio?.apply {
            // Example: at 118000 ms of a 120000 ms video, 128000 is clamped to 120000, the end.
            val newPosition = (currentPosition + 10000).coerceAtMost(duration)
            seekTo(newPosition)
        }
    }

    /**
     * Reschedules itself every 1000 ms only while a player exists. Once videoAudio is null the
     * loop ends on its next run.
     */
    private val updateSeekBarRunnable = object : Runnable {
        override fun run() {
            sharedVm.videoAudio?.let {
                val currentPosition = it.currentPosition
                val duration = it.duration
                binding.seekBar.progress = currentPosition

                updateVideoDuration(currentPosition, duration)

                updateSeekBarHandler.postDelayed(this, 1000) // Update every second
            }
        }
    }

    internal fun updateVideoDuration(currentDuration: Int, totalDuration: Int) {
        val currentTimeString = formatDuration(currentDuration)
        val totalTimeString = formatDuration(totalDuration)
        binding.tvVideoLength.text = "$currentTimeString / $totalTimeString"
    }

    /**
     * Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, so "02:05". Minutes are not
     * capped at 59, so 3725000 ms prints "62:05".
     */
    internal fun formatDuration(durationMs: Int): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs.toLong())
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(durationMs.toLong()) % 60
        return String.format("%02d:%02d", minutes, seconds)
    }


    /**
     * The player is released and nulled so the click handlers and the runnable stop acting on it.
     * firstTime is reset so the next view autoplays.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        sharedVm.videoAudio?.release()
        sharedVm.videoAudio = null

        firstTime = true

        updateSeekBarHandler.removeCallbacks(updateSeekBarRunnable)
    }

    /**
     * Each call replaces the pending hide with a new 5-second one, and the hide sets controlsHidden
     * so the next tap shows the controls again.
     */
    internal fun resetHideControlsTimeout() {
        // Delay the controls hiding
        hideControlsHandler.removeCallbacksAndMessages(null)
        hideControlsHandler.postDelayed({
            // Hide controls after 5 seconds
            binding.videoControls.visibility = View.GONE
            binding.ivMute.visibility = View.GONE
            binding.videoProgress.visibility = View.GONE
            controlsHidden = true
        }, 5000)
    }

    /**
     * Clearing the flag means the next play tap calls start(), and the cover frame fills the view
     * while playback is paused.
     */
    override fun onPause() {
        super.onPause()
        isPlaying = false
        sharedVm.videoAudio?.pause()
        sharedVm.videoViewUri?.let { uri ->
            setCoverFromVideoUri(uri)
        }

        binding.ivPlayPause.setImageResource(R.drawable.play_video)
        binding.ivPlayPause.contentDescription = getString(R.string.play)
    }


    /**
     * Every click, whether a button or the video itself, re-arms the five-second hide at the end.
     * A tap on the video shows the controls when hidden and hides them otherwise.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ivPlayPause.id -> togglePlayPause()
            binding.ivForward.id -> forwardVideo()
            binding.ivMute.id -> toggleMute()
            binding.ivRewind.id -> rewindVideo()
            binding.videoView.id -> {
                // Show video controls and reset the timeout
                if (controlsHidden) {
                    binding.videoControls.visibility = View.VISIBLE
                    binding.ivMute.visibility = View.VISIBLE
                    binding.videoProgress.visibility = View.VISIBLE
                    controlsHidden = false
                } else {
                    binding.videoControls.visibility = View.GONE
                    binding.ivMute.visibility = View.GONE
                    binding.videoProgress.visibility = View.GONE
                    controlsHidden = true
                }
            }
        }
        resetHideControlsTimeout()
    }


}
