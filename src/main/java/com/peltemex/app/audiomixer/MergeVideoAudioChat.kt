/*
 * Copies the first H.264 (AVC) video track and the first AAC audio track from two URIs into one
 * MP4 in the cache directory, without decoding or re-encoding. mergeVideoAndAudio opens both
 * extractors and a muxer, finds each track with findTrackIndex, then writes every video sample
 * followed by every audio sample through one shared buffer. The result reaches the caller only
 * through the completion callback.
 */
package com.peltemex.app.audiomixer

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class MergeVideoAudioChat(private val context: Context) {

    /**
     * Merge video without audio and separate audio into a single file.
     *
     * @param videoUri URI of the video without audio.
     * @param audioUri URI of the separate audio file.
     * @param videoVolume Not applied.
     * @param inputAudioVolume Not applied.
     * @param completion Callback to handle success or failure.
     */
    @Throws(IOException::class)
    fun mergeVideoAndAudio(videoUri: Uri, audioUri: Uri, videoVolume: Float, inputAudioVolume: Float, context: Context,
        completion: (Boolean, String?, Uri?) -> Unit
    ) {
        // These run before any try, so a URI that cannot be opened throws out of the method
        // instead of reaching completion.
        val videoExtractor = MediaExtractor().apply { setDataSource(context, videoUri, null) }
        val audioExtractor = MediaExtractor().apply { setDataSource(context, audioUri, null) }
        // The same file name is used on every call.
        val outputPath = File(context.cacheDir, "merged_video.mp4").absolutePath
        val muxer: MediaMuxer
        try {
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: IOException) {
            completion(false, "Failed to create muxer: ${e.localizedMessage}", null)
            return
        }

        val videoTrackIndex = findTrackIndex(videoExtractor, MediaFormat.MIMETYPE_VIDEO_AVC)
        val audioTrackIndex = findTrackIndex(audioExtractor, MediaFormat.MIMETYPE_AUDIO_AAC)
        // For example, an HEVC video or MP3 audio gives -1, so all three objects are released
        // before failing.
        if (videoTrackIndex == -1 || audioTrackIndex == -1) {
            muxer.release()
            videoExtractor.release()
            audioExtractor.release()
            completion(false, "Missing video or audio track", null)
            return
        }

        val videoFormat = videoExtractor.getTrackFormat(videoTrackIndex)
        val audioFormat = audioExtractor.getTrackFormat(audioTrackIndex)

        // Both tracks must be added before muxer.start().
        val muxerVideoTrack = muxer.addTrack(videoFormat)
        val muxerAudioTrack = muxer.addTrack(audioFormat)

        // Reused by both loops and refilled from offset 0 on each read, so a single sample must
        // fit within 1 MB.
        val buffer = ByteBuffer.allocate(1 * 1024 * 1024) // 1 MB buffer
        val bufferInfo = MediaCodec.BufferInfo()

        muxer.start()

        // Write video samples
        videoExtractor.selectTrack(videoTrackIndex)
        while (true) {
            bufferInfo.offset = 0
            bufferInfo.size = videoExtractor.readSampleData(buffer, 0)
            // readSampleData returns -1 once no samples remain.
            if (bufferInfo.size < 0) break
            bufferInfo.presentationTimeUs = videoExtractor.sampleTime
            bufferInfo.flags = videoExtractor.sampleFlags
            muxer.writeSampleData(muxerVideoTrack, buffer, bufferInfo)
            videoExtractor.advance()
        }

        // Write audio samples
        audioExtractor.selectTrack(audioTrackIndex)
        while (true) {
            bufferInfo.offset = 0
            bufferInfo.size = audioExtractor.readSampleData(buffer, 0)
            if (bufferInfo.size < 0) break
            bufferInfo.presentationTimeUs = audioExtractor.sampleTime
            bufferInfo.flags = audioExtractor.sampleFlags
            muxer.writeSampleData(muxerAudioTrack, buffer, bufferInfo)
            audioExtractor.advance()
        }

        // Stopping finalizes the MP4, so completion reports the file only after this.
        muxer.stop()
        muxer.release()
        videoExtractor.release()
        audioExtractor.release()

        completion(true, null, Uri.fromFile(File(outputPath)))
    }

    /**
     * Matches the MIME string exactly and returns the first such track, or -1 when none matches.
     */
    private fun findTrackIndex(extractor: MediaExtractor, mimeType: String): Int {
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            if (format.getString(MediaFormat.KEY_MIME) == mimeType) {
                return i
            }
        }
        return -1
    }
}
