// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls.
package com.google.firebase.ai.type

/** Settings of a live model. */
class LiveGenerationConfig internal constructor() {

    class Builder {
        var responseModality: ResponseModality? = null

        /**
         * The built config drops responseModality, whereas the SDK keeps it.
         */
        fun build(): LiveGenerationConfig = LiveGenerationConfig()
    }
}

/** Builds a LiveGenerationConfig, e.g. liveGenerationConfig { responseModality = ResponseModality.AUDIO }. */
fun liveGenerationConfig(init: LiveGenerationConfig.Builder.() -> Unit): LiveGenerationConfig =
    LiveGenerationConfig.Builder().apply(init).build()
