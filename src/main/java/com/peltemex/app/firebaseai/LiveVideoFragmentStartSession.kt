/*
 * Starts a live session with a Gemini model served through the Vertex AI backend, asking for
 * spoken audio replies under a fixed system instruction. After connecting, it opens the two-way
 * audio conversation and starts frame streaming, then switches to the main thread to mark the UI
 * active and start the countdown. Any exception thrown along the way, including one from
 * connecting, lands in the catch, which leaves the UI idle and shows an error.
 */
package com.peltemex.app.firebaseai

import com.google.firebase.Firebase
import com.google.firebase.ai.ai
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.ResponseModality
import com.google.firebase.ai.type.content
import com.google.firebase.ai.type.liveGenerationConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Connects to the live model, starts the audio conversation and video streaming,
 * then updates the UI on the main thread.
 */
internal suspend fun LiveVideoFragment.runStartSession() {
    try {
        val ai = Firebase.ai(backend = GenerativeBackend.vertexAI("us-central1"))

        val model = ai.liveModel(
            modelName = "gemini-live-2.5-flash-native-audio",
            generationConfig = liveGenerationConfig {
                responseModality = ResponseModality.AUDIO
            },
            systemInstruction = content {
                text(
                    "You are a helpful visual assistant. " +
                            "The user is sharing their camera feed with you. " +
                            "Describe what you see and answer questions about it." +
                            "Do not use any introductory phrases or explanations." +
                            "Do not repeat previously described details unless they have changed." +
                            "Do not guess, assume, or hallucinate anything that is not clearly visible."
                )
            }
        )

        // The session is kept on the fragment, where streamVideo reads it before each frame send.
        session = model.connect()
        session?.startAudioConversation(enableInterruptions = true)
        startVideoStreaming()

        // UI state and the countdown timer are touched only on the main thread.
        withContext(Dispatchers.Main) {
            setUiState(LiveVideoFragment.SessionState.ACTIVE)
            startCountdownTimer()
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            setUiState(LiveVideoFragment.SessionState.IDLE)
            // A null exception message falls back to this fixed text.
            showError(e.message ?: "Failed to start session.")
        }
    }
}
