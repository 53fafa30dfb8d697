/*
 * Turns camera frames into text telling where each detected face sits and whether it is too near
 * or too far. CameraX hands each frame to analyze, which passes it to the ML Kit detector. On
 * success, describeFace turns every face into one line, and the joined lines go to the
 * onFaceDescription callback. Failures also reach that callback as a message, while frames with no
 * face are only logged. The frame is closed only after detection completes.
 */
package com.peltemex.app.face

import android.content.Context
import android.util.Log
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.peltemex.phoice.R

class FaceAnalyzer(
    private val context: Context,
    private val onFaceDescription: (String) -> Unit
) : ImageAnalysis.Analyzer {
    /**
     * One detector, set to fast mode with all landmarks, classifications and tracking, serves
     * every frame.
     */
    private val detector: FaceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .enableTracking()
            .build()
    )

    @androidx.annotation.OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image ?: return
        // The rotation is passed so that face coordinates match the upright frame.
        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        detector.process(inputImage)
            .addOnSuccessListener { faces ->
                if (faces.isNotEmpty()) {
                    val descriptions = faces.map { face -> describeFace(face) }
                    onFaceDescription(descriptions.joinToString("\n"))
                } else {
                    Log.d("PhotoFragment", "analyze: No face detected")
                }
            }
            .addOnFailureListener { e ->
                onFaceDescription("Face detection failed: ${e.message}")
            }
            .addOnCompleteListener {
                // This runs after success or failure, so the frame stays open while the detector
                // is still reading it.
                imageProxy.close()
            }
    }

    private fun describeFace(face: Face): String {
        // The frame size is fixed here rather than read from the image, so every threshold below
        // assumes 480 by 640.
        val frameWidth = 480
        val frameHeight = 640
        val boundingBox = face.boundingBox
        val faceCenterX = boundingBox.centerX()
        val faceCenterY = boundingBox.centerY()
        val thirdWidth = frameWidth / 3f
        val thirdHeight = frameHeight / 3f

        // Each axis is split into thirds; with a height of 640, a center Y of 300 is at least
        // 213.3 and below 426.7, so it counts as center.
        val vertical = when {
            faceCenterY < thirdHeight -> "top"
            faceCenterY < 2 * thirdHeight -> "center"
            else -> "bottom"
        }
        val horizontal = when {
            faceCenterX < thirdWidth -> "left"
            faceCenterX < 2 * thirdWidth -> "center"
            else -> "right"
        }

        // All nine vertical and horizontal pairs are listed, so the else branch is not reached.
        val positionDesc = when (vertical to horizontal) {
            "bottom" to "left" -> context.getString(R.string.bottom_left)
            "top" to "center" -> context.getString(R.string.top_center)
            "top" to "left" -> context.getString(R.string.top_left)
            "center" to "left" -> context.getString(R.string.left_center)
            "center" to "center" -> context.getString(R.string.centered)
            "top" to "right" -> context.getString(R.string.top_right)
            "bottom" to "center" -> context.getString(R.string.bottom_center)
            "bottom" to "right" -> context.getString(R.string.bottom_right)
            "center" to "right" -> context.getString(R.string.right_center)
            else -> "Unknown position."
        }

        val faceWidth = boundingBox.width()
        // For example, a box 120 px wide gives a ratio of 0.25, which falls in the band from 0.18
        // to 0.38 and counts as good distance.
        val faceWidthRatio = faceWidth.toFloat() / frameWidth

        val distanceDesc = when {
            faceWidthRatio < 0.18 -> context.getString(R.string.move_closer)
            faceWidthRatio < 0.38 -> context.getString(R.string.good_distance)
            else -> context.getString(R.string.move_farther)
        }
        return "$positionDesc, $distanceDesc"
    }


}
