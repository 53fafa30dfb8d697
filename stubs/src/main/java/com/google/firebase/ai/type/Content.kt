// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls.
package com.google.firebase.ai.type

/** One message: its parts, text or inline data, in the order they were added. */
class Content internal constructor(internal val parts: List<Any>) {

    class Builder {
        private val parts = mutableListOf<Any>()

        /** Adds a text part. */
        fun text(text: String) {
            // Parts are strings or InlineData rather than the SDK's Part classes, and no role is
            // kept.
            parts.add(text)
        }

        /** Adds a part of raw data, such as an image, with its MIME type. */
        fun inlineData(bytes: ByteArray, mimeType: String) {
            parts.add(InlineData(bytes, mimeType))
        }

        fun build(): Content = Content(parts.toList())
    }

    internal class InlineData(val bytes: ByteArray, val mimeType: String)
}

/** Builds a Content, e.g. content { text("…") }. */
fun content(init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply(init).build()
