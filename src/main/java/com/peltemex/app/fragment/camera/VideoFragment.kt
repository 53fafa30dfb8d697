/*
 * Previews the camera through CameraX and records a time-limited SD video with audio into a
 * "videos" folder under the app cache, then passes the resulting URI to the shared HomeViewModel
 * and opens ChatFragment. onViewCreated wires the flash, switch and record buttons, and the volume
 * keys when purchase and control flags allow, to updateFlashButtonIcon, switchCamera and
 * toggleRecording, all debounced against one shared lastClickTime. startVideoCamera obtains the
 * ProcessCameraProvider asynchronously, and bindCameraUseCases rebinds preview and VideoCapture to
 * the view lifecycle, so a camera switch reruns that whole path. isRecording turns true only when
 * the recorder reports Start, which also starts a CountDownTimer that ends the recording after 10
 * minutes for purchased or subscribed users and after 1 minute otherwise.
 */
package com.peltemex.app.fragment.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.fragment.chat.ChatFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentVideoBinding
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Acts as its own View.OnClickListener, so the three buttons share one onClick that dispatches by
 * view id.
 */
class VideoFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentVideoBinding
    /**
     * Replaced on every bindCameraUseCases call and null until the first provider callback runs;
     * while null, the call chain in toggleRecording yields a null recording and no recording
     * starts.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Handle of the running recording; the stop branch of toggleRecording stops it and clears it.
     */
    private var recording: Recording? = null
    /**
     * Single thread handed to the Recorder; it is created in onViewCreated before startVideoCamera
     * can build a Recorder.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Set true only by the recorder's Start event, not when a start is requested, and set false by
     * Finalize or by the stop branch; toggleRecording chooses its branch from this flag.
     */
    private var isRecording = false


    private val PERMISSION_REQUEST_CODE = 100
    /**
     * Shared by all three buttons and both volume keys, so any accepted input blocks every input
     * for 500 ms: a record tap at 1000 ms makes a flash tap at 1300 ms a no-op.
     */
    private var lastClickTime: Long = 0
    private val sharedVm: HomeViewModel by activityViewModels()
    /**
     * Matched only in onActivityResult, which just logs the returned URI.
     */
    private val REQUEST_VIDEO = 789
    /**
     * Toggled by the flash button; it only takes effect as the torch once a recording has started.
     */
    private var flashEnabled = false
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Result of the last successful bindToLifecycle, used for torch control; it stays null if
     * binding has never succeeded.
     */
    private var camera: Camera? = null
    private var timer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the context's inflater and no parent, and the binding root becomes the
        // fragment's view.
        binding = FragmentVideoBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding.btnRecord.isSelected = true
        binding.btnFlash.setOnClickListener(this)
        binding.switchCamera.setOnClickListener(this)
        binding.btnRecord.setOnClickListener(this)
        // requestPermissions only shows the system dialog and returns at once, so both branches go
        // on to startVideoCamera without waiting for the answer.
        if (!hasPermissions()) {
            requestPermissions()
            startVideoCamera()
        } else {
            startVideoCamera()
        }
        (activity as MainActivity).bottomNavGone()
        // With TalkBack active on API 31 and higher, an extra back callback is registered that
        // disables itself and re-dispatches the press, so the press moves on to the next enabled
        // handler.
        if (checkIfTalkBackIsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                activity?.onBackPressedDispatcher?.addCallback(
                    viewLifecycleOwner,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            isEnabled = false
                            activity?.onBackPressed()
                        }
                    }
                )
            }

        }

        // Volume-key control needs a purchase or subscription and the isControl flag.
        if (SharedPreferencesHelper.isProductSubscribed || SharedPreferencesHelper.isProductPurchased) {


            if (SharedPreferencesHelper.isControl) {
                // A view only receives key events through setOnKeyListener while it holds focus,
                // and in touch mode it can hold focus only if focusable in touch mode.
                view.isFocusableInTouchMode = true
                view.requestFocus()
                // Volume keys start or stop the recording
                view.setOnKeyListener { _, keyCode, event ->

                    if (event.action == KeyEvent.ACTION_DOWN) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_VOLUME_UP -> {
                                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                                    return@setOnKeyListener true
                                }
                                lastClickTime = SystemClock.elapsedRealtime()
                                toggleRecording()
                                return@setOnKeyListener true
                            }

                            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                                    return@setOnKeyListener true
                                }
                                lastClickTime = SystemClock.elapsedRealtime()
                                toggleRecording()
                                return@setOnKeyListener true
                            }

                        }
                    }
                    // Other keys, and key-up events, are left unconsumed for normal handling.
                    false
                }
            }

        }

        // Added after the TalkBack callback, so it runs first on back: it disables itself, calls
        // talkbackEnabled and re-dispatches, which reaches the TalkBack callback when registered
        // and then the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = false
                    (activity as MainActivity).talkbackEnabled()
                    activity?.onBackPressed()
                }
            }
        )
    }

    /**
     * True only when accessibility is on and touch exploration is enabled, the state a screen
     * reader such as TalkBack turns on.
     */
    fun checkIfTalkBackIsEnabled(): Boolean {
        val am = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        return am.isEnabled && am.isTouchExplorationEnabled

    }

    /**
     * Runs on every resume, including a return from ChatFragment, while the back callback switches
     * the activity to talkbackEnabled on the way out.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).talkbackDisabled()
    }


    /**
     * All four permissions must be granted; a detached fragment counts as not granted.
     */
    private fun hasPermissions(): Boolean {
        val context = activity ?: return false
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&

                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

    }

    /**
     * Asks for all four permissions in one dialog under code 100; toggleRecording rechecks the
     * audio permission before each start, whatever the answer was.
     */
    private fun requestPermissions() {
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO) {
            val videoUri = data?.data
            Log.d("CameraFragment", "onActivityResult: $videoUri")

        }
    }


    /**
     * Resets the label to the full limit, "10:00" for paying users and "01:00" otherwise, before
     * rebinding.
     */
    private fun startVideoCamera() {
        if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
            binding.timerText.text = "10:00"
        } else {
            binding.timerText.text = "01:00"
        }

        // The provider future completes asynchronously; the listener runs on the main executor so
        // binding can touch the preview view, and future.get() there does not block because the
        // future is already done.
        val cameraProviderFuture = activity?.let { ProcessCameraProvider.getInstance(it) }
        activity?.let {
            cameraProviderFuture?.let { future ->
                ContextCompat.getMainExecutor(it)?.let { executor ->
                    future.addListener({
                        val cameraProvider = future.get()
                        cameraProvider?.let { provider ->
                            bindCameraUseCases(provider)
                        }
                    }, executor)
                }
            }
        }
    }


    /**
     * Builds a fresh Preview and Recorder on each call; unbindAll first leaves just these two use
     * cases bound, and binding to viewLifecycleOwner releases the camera when the view is
     * destroyed.
     */
    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // Initialize the video capture use case with a quality selector
        val recorder = Recorder.Builder()
            .setExecutor(cameraExecutor)
            .setQualitySelector(QualitySelector.from(Quality.SD))// Adjust the quality as needed
            .build()

        // Initialize the VideoCapture use case
        videoCapture = VideoCapture.withOutput(recorder)
        try {
            // Unbind use cases before rebinding
            cameraProvider.unbindAll()
            // Bind use cases to camera
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner, cameraSelector, preview, videoCapture
            )
        } catch (exc: Exception) {
            // On failure, camera keeps its previous value and the error is only logged.
            Log.e(MainActivity.TAG, "Use case binding failed", exc)
        }
    }

    /**
     * Cancels the countdown and restores the full-limit label for the user's tier.
     */
    private fun stopTimer() {
        if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
            timer?.cancel()
            binding.timerText.text = "10:00"
        } else {
            timer?.cancel()
            binding.timerText.text = "01:00"
        }

    }

    private fun toggleRecording() {
        try {
            if (!isRecording) {
                // Comparing with == true turns a null result from a detached fragment into false.
                val hasAudioPermission = activity?.let {
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                } == true
                if (!hasAudioPermission) {
                    Toast.makeText(
                        activity,
                        "Audio recording permission required",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Flash and camera switch are locked while recording, because switching would call
                // unbindAll on the VideoCapture in use.
                binding.btnFlash.isEnabled = false
                binding.switchCamera.isEnabled = false
                // Each file is named after the current epoch milliseconds plus ".mp4" inside
                // getOutputDirectory.
                val output = FileOutputOptions.Builder(
                    File(
                        getOutputDirectory(),
                        "${System.currentTimeMillis()}.mp4"
                    )
                ).build()
                // Events arrive on the main executor, so the Start and Finalize branches can
                // update views directly.
                recording = context?.let { context ->
                    videoCapture?.output?.prepareRecording(context, output)
                        ?.apply { withAudioEnabled() }
                        ?.start(ContextCompat.getMainExecutor(context)) { event ->

                            when (event) {
                                is VideoRecordEvent.Start -> {
                                    // A callback arriving after the fragment is detached is
                                    // ignored, because the views and activity are gone.
                                    if (!isAdded) return@start
                                    isRecording = true

                                    // Must follow isRecording = true, because applyFlash only
                                    // turns the torch on while that flag is set.
                                    applyFlash()
                                    binding.btnRecord.setImageResource(R.drawable.record_stop)
                                    binding.btnRecord.contentDescription =
                                        getString(R.string.stop_recording)
                                    Toast.makeText(
                                        activity,
                                        "Recording started",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // The countdown starts with the recording itself, not with the
                                    // tap.
                                    startTimer()
                                }

                                is VideoRecordEvent.Finalize -> {
                                    // As with Start, a fragment detached meanwhile (the user went
                                    // back) has no views or screen to update.
                                    if (!isAdded) return@start
                                    isRecording = false
                                    // The torch goes off with the recording.
                                    camera?.cameraControl?.enableTorch(false)
                                    if (!event.hasError()) {
                                        Toast.makeText(
                                            activity,
                                            "Video capture succeeded",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // The URI of the recorded file is stored both for upload
                                        // and for viewing before navigation.
                                        val videoUri = event.outputResults.outputUri
                                        sharedVm.videoUpload = videoUri
                                        sharedVm.videoViewUri = videoUri
                                        binding.btnRecord.setImageResource(R.drawable.record_start)

                                        openChatFragment()
                                    } else {
                                        Toast.makeText(
                                            context,
                                            "Video capture failed",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        Log.e(
                                            MainActivity.TAG,
                                            "Video capture error: ${event.error}"
                                        )
                                    }
                                    // Runs on success and failure alike, so the controls, icon,
                                    // description and timer are always reset once Finalize is
                                    // handled.
                                    binding.btnFlash.isEnabled = true
                                    binding.switchCamera.isEnabled = true
                                    binding.btnRecord.setImageResource(R.drawable.record_start)
                                    binding.btnRecord.contentDescription = getString(R.string.record)
                                    stopTimer()
                                }
                            }
                        }
                }

            } else {
                // stop() is asynchronous: this branch resets the state at once, and the later
                // Finalize event does the toast, stores the URI and navigates.
                try {
                    recording?.stop()
                    recording = null
                    stopTimer()
                } catch (e: Exception) {
                    Log.e(MainActivity.TAG, "Error stopping recording: ${e.message}")
                }
                isRecording = false
                binding.btnFlash.isEnabled = true
                binding.switchCamera.isEnabled = true
            }
        } catch (e: Exception) {
            // Any other exception in starting or stopping is only printed.
            e.printStackTrace()
        }
    }


    /**
     * Replaces the shared container and adds to the back stack, so back returns here with a new
     * view that rebinds the camera.
     */
    private fun openChatFragment() {
        (activity as MainActivity).talkbackDisabled()
        val chatFragment = ChatFragment()
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, chatFragment)
            ?.addToBackStack("chatFragment")
            ?.commit()
    }

    /**
     * Cancelling the timer keeps onTick from writing to the binding after the view is gone; the
     * camera unbinds by itself through the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        (activity as MainActivity).bottomNavVisible()


    }

    /**
     * Has no effect before the Start event, since isRecording is still false then.
     */
    private fun applyFlash() {
        if (isRecording) {
            camera?.cameraControl?.enableTorch(flashEnabled)
        }
    }

    /**
     * Counts down 600000 ms (10 minutes) for paying users or 60000 ms (1 minute) otherwise,
     * ticking each second: 59500 ms left gives 59 seconds and the label "00:59".
     */
    private fun startTimer() {
        if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
            timer = object : CountDownTimer(600000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val currentSeconds = (millisUntilFinished / 1000).toInt()
                    binding.timerText.text = String.format(
                        "%02d:%02d", currentSeconds / 60, currentSeconds % 60
                    )
                }

                // When the limit runs out, a recording still marked active is stopped through the
                // same path as a tap.
                override fun onFinish() {
                    if (isRecording) {
                        toggleRecording()
                    }
                }
            }
        } else {
            timer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val currentSeconds = (millisUntilFinished / 1000).toInt()
                    binding.timerText.text = String.format(
                        "%02d:%02d", currentSeconds / 60, currentSeconds % 60
                    )
                }

                override fun onFinish() {
                    if (isRecording) {
                        toggleRecording()
                    }
                }
            }
        }


        timer?.start()
    }

    /**
     * Flips between the default back and front cameras and sets the description to name the newly
     * chosen one, then rebinds the camera with the new selector, which also resets the label.
     */
    private fun switchCamera() {
        cameraSelector =
            if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                binding.switchCamera.contentDescription = getString(R.string.front_camera)
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                binding.switchCamera.contentDescription = getString(R.string.back_camera)
                CameraSelector.DEFAULT_BACK_CAMERA
            }
        startVideoCamera()
    }

    /**
     * Creates cacheDir/videos if absent; mkdirs returning false for an existing folder is ignored.
     */
    private fun getOutputDirectory(): File {
        val mediaDir = File(activity?.cacheDir, "videos")
        mediaDir.mkdirs()
        return mediaDir
    }

    /**
     * Only flips the flag and the icon; the torch follows it at the next recording start, and the
     * button is disabled while recording.
     */
    private fun updateFlashButtonIcon() {
        flashEnabled = !flashEnabled
        binding.btnFlash.setImageResource(
            if (flashEnabled) R.drawable.flash else R.drawable.flash_off
        )
    }

    /**
     * Each button passes the shared 500 ms debounce before acting, so rapid taps on different
     * buttons also drop each other.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnFlash.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                updateFlashButtonIcon()
            }

            binding.btnRecord.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                toggleRecording()
            }

            binding.switchCamera.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                switchCamera()
            }

        }
    }

}
