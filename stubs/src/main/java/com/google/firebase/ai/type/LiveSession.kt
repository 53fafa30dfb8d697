// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls.
package com.google.firebase.ai.type

import android.graphics.BitmapFactory
import android.util.Log

/**
 * An open live session. In place of the model it answers each part it is sent from that part
 * alone: a picture by its size and average brightness, text by its words. The app reads no
 * replies, so each answer goes to the log (tag "LiveSession"); an answer equal to the previous
 * one is not repeated. Nothing is recorded or played.
 */
class LiveSession internal constructor(private val modelName: String) {

    @Volatile private var open = true
    private var lastAnswer: String? = null

    /** Starts the spoken conversation (the stand-in records and plays nothing). */
    suspend fun startAudioConversation(enableInterruptions: Boolean) {
        check(open) { "The live session is closed." }
    }

    /** Ends the spoken conversation. */
    fun stopAudioConversation() {
    }

    /** Sends a message; the stand-in answers each of its parts. */
    suspend fun send(content: Content) {
        check(open) { "The live session is closed." }
        for (part in content.parts) {
            val answer = if (part is Content.InlineData) describe(part) else describe(part.toString())
            synchronized(this) {
                if (answer == lastAnswer) return@synchronized
                lastAnswer = answer
                Log.i(TAG, "$modelName: $answer")
            }
        }
    }

    /** Closes the session; later sends fail. */
    suspend fun close() {
        // Only the flag changes here, whereas the SDK also closes its connection to the model.
        open = false
    }

    private fun describe(text: String): String {
        val words = text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.size
        return "You said \"$text\" ($words words)."
    }

    private fun describe(data: Content.InlineData): String {
        val bytes = data.bytes
        val bitmap = if (data.mimeType.startsWith("image/")) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
        if (bitmap == null) return "I received ${bytes.size} bytes of ${data.mimeType} that I cannot read as a picture."
        val width = bitmap.width
        val height = bitmap.height
        // Average luma over a grid of at most 64 x 64 samples.
        val stepX = maxOf(1, width / 64)
        val stepY = maxOf(1, height / 64)
        var sum = 0L
        var count = 0
        for (y in 0 until height step stepY) {
            for (x in 0 until width step stepX) {
                val c = bitmap.getPixel(x, y)
                sum += (299 * ((c shr 16) and 0xff) + 587 * ((c shr 8) and 0xff) + 114 * (c and 0xff)) / 1000
                count++
            }
        }
        bitmap.recycle()
        val percent = if (count == 0) 0L else sum * 100 / (count * 255L)
        val level = when {
            percent < 20 -> "very dark"
            percent < 45 -> "dark"
            percent < 70 -> "bright"
            else -> "very bright"
        }
        return "I see a ${width}x${height} picture, $level (average brightness $percent%)."
    }

    private companion object {
        const val TAG = "LiveSession"
    }
}
