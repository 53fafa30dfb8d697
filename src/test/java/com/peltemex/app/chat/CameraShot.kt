/*
 * A Robolectric shadow of ImageCapture, active in test classes that list it in @Config(shadows),
 * so that capture code runs end to end.
 */
package com.peltemex.app.chat

import android.graphics.Color
import android.net.Uri
import androidx.camera.core.ImageCapture
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The camera sensor, which Robolectric has not: each shot is a 64 x 48 green picture. */
@Implements(ImageCapture::class)
class CameraShot {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        // Only file-based output options are handled. The write completes before the callback is
        // queued, so the file is whole when onImageSaved runs.
        options.file!!.outputStream().use { jpeg(64, 48, Color.GREEN, it) }
        // Delivered on the caller's executor, so the app's callback threading is exercised as it
        // would be.
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(options.file))) }
    }
}
