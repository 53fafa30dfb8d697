// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls.
package com.google.firebase.ai

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.LiveGenerationConfig
import com.google.firebase.ai.type.LiveSession

/** A live model: holds its settings and opens sessions. */
class LiveGenerativeModel internal constructor(
    internal val modelName: String,
    internal val generationConfig: LiveGenerationConfig?,
    internal val systemInstruction: Content?
) {

    /** Opens a session with this model. */
    suspend fun connect(): LiveSession = LiveSession(modelName)
}
