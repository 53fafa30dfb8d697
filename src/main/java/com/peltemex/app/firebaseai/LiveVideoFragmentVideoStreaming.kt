package com.peltemex.app.firebaseai

import android.util.Log
import com.google.firebase.ai.type.content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Sends the latest camera frame to the session every five seconds while the scope is active.
 */
internal suspend fun LiveVideoFragment.streamVideo(scope: CoroutineScope) {
    while (scope.isActive) {
        try {
            // Read into a local so the null check and the send use the same frame.
            val bytes = latestFrameBytes
            if (bytes != null && session != null) {
                session?.send(content {
                    inlineData(
                        mimeType = "image/jpeg",
                        bytes = bytes
                    )
                })
            }
        } catch (e: Exception) {
            Log.e("LiveVideoFragment", "Video stream error: ${e.message}")
        }
        // Waits even after a failed send, so errors never make frames go out faster than one per
        // 5000 ms.
        delay(5000)
    }
}
