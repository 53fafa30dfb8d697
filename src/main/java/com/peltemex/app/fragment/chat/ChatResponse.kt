/*
 * Holds one chat entry: its text, whether it is a response, and optional media (thumbnail, audio,
 * video, YouTube, PDF), with the Boolean flags defaulting to false.
 */
package com.peltemex.app.fragment.chat

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

data class ChatResponse(
    val text: String,
    val isResponse: Boolean,
    val thumbnailUrl: Uri? = null,
    var audioFile: File? = null,
    var isPlaying: Boolean? = false,
    var isImage: Boolean? = false,
    var videoThumbnail: Bitmap? = null,
    var isYoutube: String? = null,
    var newImage: Boolean? = false,
    var newVideo: Boolean? = false,
    val pdfUri: Uri? = null,
    var isPdf: Boolean? = false,
)
