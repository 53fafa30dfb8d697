package com.peltemex.app.audiomixer

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.peltemex.app.helper.SharedPreferencesHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds an FFmpeg argument list from the video and audio durations and the stored volume levels,
 * then runs it asynchronously.
 */
class MergeAudioVideo {

    var command = arrayOf<String>()

    companion object {
        const val TAG = "MergeAudioVideo"
    }

    /**
     * Runs on an IO coroutine. onComplete is invoked from the FFmpegKit session callback with true
     * only when FFmpeg returns success, or with false when the command cannot be built (for example,
     * a duration of 0).
     */
    fun mergeAudioVideo(context: Context, videoUri: Uri, audioFile: File?, outputFile: File,
                        onComplete: (Boolean) -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The name carries the current time in milliseconds, so each call copies into its
                // own cache file.
                val videoPath = copyUriToFile(context, videoUri, "input_video${System.currentTimeMillis()}.mp4")
                val audioPath =  audioFile?.path
                val outputPath = outputFile.absolutePath
                    Log.d(TAG, "mergeAudioVideoforGallery: ${videoPath}")
                    Log.d(TAG, "mergeAudioVideoforGallery: ${audioPath}")
                    val audioDuration = audioPath?.let { getAudioDuration(it) }  // in milliseconds
                delay(1000)
                val videoDuration = getVideoDuration(videoPath.toString())  // in milliseconds

                // Integer division, capped at 100. Audio 25000 ms and video 10000 ms give
                // videoLoops 2 and audioLoops 0. "-stream_loop 2" plays the video 3 times (30 s),
                // and "-shortest" cuts the output to 25 s.
                val videoLoops = audioDuration?.div(videoDuration)?.coerceAtMost(100)
                val audioLoops = audioDuration?.let { videoDuration.div(it).coerceAtMost(100) }
            Log.d(TAG, "mergeAudioVideoforGalleryVideouri: ${isVideoMuted(context = context, videoUri = videoUri)}")
            Log.d(TAG, "mergeAudioVideoforGallery: ${videoLoops}")
            Log.d(TAG, "mergeAudioVideoforGallery: ${audioLoops}")
            Log.d(TAG, "mergeAudioVideoforGalleryvideo: ${SharedPreferencesHelper.currentVideoAudio}")
            Log.d(TAG, "mergeAudioVideoforGalleryaudio: ${SharedPreferencesHelper.currentPiccybotAudio}")

            // In the muted case only the second input's audio is kept, scaled by
            // currentPiccybotAudio. Otherwise both audio streams are scaled and mixed with amix.
            if (isVideoMuted(context, videoUri)) {
                command = arrayOf(
                    "-y",

                    // Hardware acceleration for decoding
                    "-hwaccel", "auto",

                    // Loop video if audio is longer
                    "-stream_loop",
                    videoLoops.toString(),

                    // Input files
                    "-i",
                    videoPath?.trim().toString(),

                    "-i",
                    audioPath?.trim().toString(),

                    // Audio volume filters
                    "-filter_complex",
                    "[1:a]volume=${SharedPreferencesHelper.currentPiccybotAudio?.replace(",", ".")}[a1]",

                    // Map streams
                    "-map", "0:v",        // Keep original video
                    "-map", "[a1]",

                    // Codec settings
                    "-c:v", "copy",
                    "-c:a", "aac",

                    "-preset", "ultrafast",
                    "-b:a", "128k",
                    "-threads", "16",

                    // Put the index at the start of the file
                    "-movflags", "faststart",

                    // Trim to shortest stream
                    "-shortest",
                    outputPath
                )
            } else {
                command = arrayOf(
                    "-y",

                    // Decode video with hardware acceleration
                    "-hwaccel", "auto",
                    "-i", videoPath?.trim().toString(),

                    // Loop input audio if video is longer
                    "-stream_loop",
                    audioLoops.toString(),

                    "-i",
                    audioPath?.trim().toString(),

                    // Apply volume filters to audio streams
                    "-filter_complex",
                    "[0:a]volume=${SharedPreferencesHelper.currentVideoAudio?.replace(",", ".")}[a0];[1:a]volume=${SharedPreferencesHelper.currentPiccybotAudio?.replace(",", ".")}[a1];[a0][a1]amix=inputs=2:duration=longest[a]",

                    // Select video & mixed audio
                    "-map", "0:v",        // Use video from first input
                    "-map", "[a]",        // Use mixed audio

                    // Video codec
                    "-c:v", "copy",       // Don't re-encode video

                    // Audio codec
                    "-c:a", "aac",
                    "-preset", "ultrafast",
                    "-b:a", "128k",
                    "-threads", "16",

                    // Put the index at the start of the file
                    "-movflags", "faststart",

                    // Stop at the end of the shortest stream
                    "-shortest",
                    outputPath
                )
            }

            // Stores the last built arguments in command. The callback runs after FFmpeg exits,
            // after this coroutine has moved on.
            FFmpegKit.executeWithArgumentsAsync(command) { session ->
                    videoPath?.let { File(it).delete() } // the cache copy is no longer needed
                    if (ReturnCode.isSuccess(session.returnCode)) {
                        onComplete(true)
                    } else {
                        Log.e(TAG, "mergeAudioVideoforGallery: Merge Failed! logs=${session.allLogsAsString}" )
                        onComplete(false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(false)
            }
        }
    }

    /**
     * Returns null when the resolver yields no stream or the copy throws. An existing file with
     * the same name in the cache is overwritten.
     */
    fun copyUriToFile(context: Context, uri: Uri, fileName: String): String? {
        return try {
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            val destinationFile = File(context.cacheDir, fileName) // Save in cache directory

            FileOutputStream(destinationFile).use { outputStream ->
                inputStream.use { it.copyTo(outputStream) }
            }

            destinationFile.absolutePath // Return the copied file path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns 0 when the file has no duration metadata or cannot be read. The retriever is
     * released on every path.
     */
    @Throws(IOException::class)
    fun getAudioDuration(audioPath: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(audioPath)
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            durationMs?.toLong() ?: 0
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            0 // Return 0 if file path is invalid
        } catch (e: RuntimeException) {
            e.printStackTrace()
            0 // Return 0 if there's an issue reading metadata
        } finally {
            retriever.release()
        }
    }

    /**
     * Treats a video as muted when its first audio track reports a KEY_MAX_INPUT_SIZE of 0. No
     * audio track, a null descriptor or any exception gives true; a missing key gives false.
     */
    fun isVideoMuted(context: Context, videoUri: Uri): Boolean {
        val extractor = MediaExtractor()
        try {
            val fileDescriptor = context.contentResolver.openFileDescriptor(videoUri, "r")
            fileDescriptor.use { extractor.setDataSource(it?.fileDescriptor!!) }

            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("audio/") == true) {
                    // A track that does not report the key is taken as having sound.
                    val maxInputSize = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) else -1
                    Log.d("VideoCheck", "Audio Max Volume: $maxInputSize")
                    return maxInputSize == 0
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            extractor.release()
        }
        return true
    }

    /**
     * prepare() runs synchronously, so this blocks until the source is parsed. Returns 0 on any
     * failure.
     */
    fun getVideoDuration(videoPath: String): Long {
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(videoPath)
            mediaPlayer.prepare()
            mediaPlayer.duration.toLong() // Duration in milliseconds
        } catch (e: Exception) {
            e.printStackTrace()
            0 // Return 0 if there's an issue
        } finally {
            mediaPlayer.release()
        }
    }
}
