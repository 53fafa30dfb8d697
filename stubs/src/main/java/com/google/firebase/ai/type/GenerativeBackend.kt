// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls.
package com.google.firebase.ai.type

/** Which backend serves the models, and where. */
class GenerativeBackend private constructor() {
    /**
     * vertexAI ignores its location here.
     */
    companion object {
        /** The Vertex AI backend in the given location. */
        fun vertexAI(location: String): GenerativeBackend = GenerativeBackend()
    }
}
