// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls. Nothing goes over the network; the live session answers from what it is sent.
package com.google.firebase.ai

import com.google.firebase.Firebase
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.LiveGenerationConfig

/** Entry point for the models of one backend. */
class FirebaseAI internal constructor() {

    /** A live (bidirectional) model; connect() opens its session. */
    fun liveModel(
        modelName: String,
        generationConfig: LiveGenerationConfig? = null,
        systemInstruction: Content? = null
    ): LiveGenerativeModel = LiveGenerativeModel(modelName)
}

/** The FirebaseAI instance for the given backend. */
fun Firebase.ai(backend: GenerativeBackend): FirebaseAI = FirebaseAI()
