/*
 * Runs a CameraX preview with face analysis, takes one JPEG into the app cache, and hands its Uri
 * to the activity-scoped HomeViewModel before popping itself off the back stack. startCamera binds
 * the preview, capture and analysis use cases to this fragment's lifecycle. It runs once camera
 * permission is held and again on every lens switch. A capture starts from the capture button or,
 * when the SharedPreferencesHelper flags allow, from either volume key; every button and key path
 * shares one 500 ms debounce. The flash button only stores a flag, which applyFlash turns into
 * torch state right before each capture.
 */
package com.peltemex.app.fragment.camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.face.FaceAnalyzer
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentPhotoBinding
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ChatCameraFragment : Fragment(), View.OnClickListener {

    private val sharedVm: HomeViewModel by activityViewModels()
    private lateinit var binding: FragmentPhotoBinding
    private lateinit var previewView: PreviewView
    /**
     * One timestamp shared by the capture, switch and flash buttons and both volume keys, so any
     * of them blocks all the others for 500 ms. For example, a flash tap at 1000 ms followed by a
     * capture tap at 1300 ms gives 300 < 500, so the capture is dropped.
     */
    private var lastClickTime = 0L
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Assigned only inside the provider listener in startCamera and replaced on every rebind, so a
     * capture always uses the use case bound to the current lens.
     */
    private lateinit var imageCapture: ImageCapture
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Stays null until the first successful bind; every torch call goes through safe calls, so
     * they do nothing before then.
     */
    private var camera: Camera? = null
    private var flashEnabled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewView = binding.previewView
        // A single background thread that receives every analysis frame passed to FaceAnalyzer; it
        // is shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Without permission, the launcher callback starts the camera once access is granted, or
        // shows a toast on denial.
        if (allPermissionsGranted()) {
            startCamera()
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        // Reset on each entry, so the screen that reads the view model sees true only after a
        // capture in this visit has been saved.
        sharedVm.isChatImage = false
        binding.btnCapture.setOnClickListener(this)
        binding.switchCamera.setOnClickListener(this)
        binding.btnFlash.setOnClickListener(this)
        getSignatureSha256(requireActivity())
        Log.d("MainActivity", "onViewCreated: " + getSignatureSha256(requireActivity()))

        (activity as MainActivity).bottomNavGone()

        // With TalkBack active on API 31 and above, this callback disables itself and then
        // dispatches back again, so the press goes on to the next handler or the default
        // behaviour. It is tied to viewLifecycleOwner, so it is removed with the view.
        if (checkIfTalkBackIsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val callback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        // The view has to be focusable in touch mode and hold focus, or the key listener below
        // receives no key events.
        if ((SharedPreferencesHelper.isProductSubscribed || SharedPreferencesHelper.isProductPurchased) && SharedPreferencesHelper.isControl) {
            view.isFocusableInTouchMode = true
            view.requestFocus()
            // Either volume key acts as the shutter button
            view.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_VOLUME_UP -> {
                            // A debounced press still returns true, so the key is consumed either
                            // way and the system volume does not change.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                return@setOnKeyListener true
                            }
                            lastClickTime = SystemClock.elapsedRealtime()
                            applyFlash()
                            takePhoto()
                            return@setOnKeyListener true
                        }

                        KeyEvent.KEYCODE_VOLUME_DOWN -> {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                return@setOnKeyListener true
                            }
                            lastClickTime = SystemClock.elapsedRealtime()
                            applyFlash()
                            takePhoto()
                            return@setOnKeyListener true
                        }
                    }
                }
                // Key-up events and all other keys return false and go on to normal system
                // handling.
                false
            }
        }
    }

    /**
     * On API 28 and above the signers come from signingInfo; older releases use the signatures
     * field. Only the first signer's bytes are hashed with SHA-256 and Base64-encoded without line
     * breaks. If no signers are found, the digest is taken over no input. Null is returned only
     * when an exception is thrown.
     */
    fun getSignatureSha256(context: Context): String? {
        var sig: String? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName, if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    PackageManager.GET_SIGNING_CERTIFICATES
                } else {
                    PackageManager.GET_SIGNATURES
                }
            )
            val signatures: Array<Signature>?
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                signatures = packageInfo.signingInfo?.apkContentsSigners
            } else {
                signatures = packageInfo.signatures
            }
            val digest = MessageDigest.getInstance("SHA-256")
            signatures?.get(0)?.toByteArray()?.let { digest.update(it) }
            sig = Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sig
    }

    /**
     * Both checks together match TalkBack-style touch exploration; accessibility being enabled
     * alone is not enough.
     */
    fun checkIfTalkBackIsEnabled(): Boolean {
        val accessibilityManager =
            activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).talkbackDisabled()
    }

    /**
     * Created as a property initializer, so it is registered before the fragment reaches CREATED,
     * as the Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                startCamera()
            } else {
                Toast.makeText(requireContext(), "Camera permission denied", Toast.LENGTH_SHORT)
                    .show()
            }
        }

    private fun allPermissionsGranted() = ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Getting the provider is asynchronous, and the listener runs on the main thread. Each run
     * builds fresh use cases and calls unbindAll before binding, so a lens switch replaces the
     * previous bindings instead of adding to them. A bind failure is only logged and nothing is
     * shown to the user.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }
            imageCapture = ImageCapture.Builder().build()
            val imageAnalysis = ImageAnalysis.Builder().build().apply {
                // The analyzer's callback fires on cameraExecutor, so the label update is posted
                // back to the UI thread.
                setAnalyzer(cameraExecutor, FaceAnalyzer(requireContext()) { description ->
                    activity?.runOnUiThread { binding.faceDesc.text = description }
                })
            }
            try {
                cameraProvider.unbindAll()
                camera =
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalysis)
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Resolved lazily on the first capture. It uses a cache subfolder named after the app and
     * falls back to the cache root if that folder could not be created.
     */
    private val outputDirectory: File by lazy {
        val mediaDir = requireActivity().cacheDir
        val appDir = File(mediaDir, resources.getString(R.string.app_name)).apply { mkdirs() }
        if (appDir.exists()) appDir else mediaDir
    }

    private fun takePhoto() {
        // The icon is never set back in this class, because a successful save pops the fragment.
        binding.btnCapture.setImageResource(R.drawable.capture_stop)
        // The millisecond timestamp gives each capture a distinct name under the same prefix.
        val photoFile = File(outputDirectory, "piccyBot_${System.currentTimeMillis()}.jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        try {
            imageCapture.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(requireContext()),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                        Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
                        camera?.cameraControl?.enableTorch(false)
                    }

                    // Runs on the main executor. videoUpload is cleared so the reading screen
                    // treats the result as an image, then the torch is turned off and the fragment
                    // pops back to that screen.
                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        val savedUri = Uri.fromFile(photoFile)
                        sharedVm.videoUpload = null
                        sharedVm.isChatImage = true
                        sharedVm.chatImageUri = savedUri
                        camera?.cameraControl?.enableTorch(false)
                        parentFragmentManager.popBackStack()
                    }
                })
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                "Unable to take photo and please try again",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * The bottom navigation hidden in onViewCreated is restored here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).bottomNavVisible()
    }

    /**
     * The executor lives until onDestroy, not onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * With the flag off, this also turns the torch off. With it on, the torch stays lit until one
     * of the capture callbacks turns it off.
     */
    private fun applyFlash() {
        camera?.cameraControl?.enableTorch(flashEnabled)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnCapture.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                applyFlash()
                takePhoto()
            }

            binding.switchCamera.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                switchCamera()
            }

            binding.btnFlash.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                updateFlashButtonIcon()
            }
        }
    }

    private fun updateFlashButtonIcon() {
        // This only flips the stored state and the icon. The torch follows it at the next capture
        // through applyFlash.
        flashEnabled = !flashEnabled
        binding.btnFlash.setImageResource(
            if (flashEnabled) R.drawable.flash
            else R.drawable.flash_off
        )
    }

    /**
     * The content description names the newly selected lens for screen readers. startCamera then
     * rebinds all use cases with the new selector.
     */
    private fun switchCamera() {
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            binding.switchCamera.contentDescription = getString(R.string.front_camera)
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            binding.switchCamera.contentDescription = getString(R.string.back_camera)
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        startCamera()
    }

    companion object {
        private const val TAG = "CameraActivity"
    }
}
