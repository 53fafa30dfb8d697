/*
 * Builds and shows a share dialog for the current chat result and hands the chosen item to other
 * apps through Android share intents. The shared HomeViewModel decides which options appear
 * (image, video, YouTube link, audio, merged video, text) and provides the content each option
 * sends. Image and audio files are exposed through FileProvider content URIs. The merge option
 * runs MergeAudioVideo off the UI thread, shows a looping typing animation on the activity's
 * progress views while it runs, and shares the merged file when it finishes. The handler and
 * displayRunnable fields connect that animation to the merge callback that stops it.
 */
package com.peltemex.app.share

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.audiomixer.MergeAudioVideo
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Each public method reads its input from sharedVM at call time, so the view model must already
 * hold the chat result when the dialog opens.
 */
class Share(val context: Context, val sharedVM: HomeViewModel, val activity: MainActivity) {
    /**
     * Shared by five of the dialog's listeners, so a quick tap on a second option is ignored too,
     * not just a repeated tap on the same one.
     */
    private var lastClickTime = 0L
    /**
     * Each call inflates a new dialog, sets which options are visible from the current view-model
     * state, wires every option to pause playback and dismiss, and then shows it.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun showSourceDialog() {
        val inflater = LayoutInflater.from(context)
        val sourceDialogView = inflater.inflate(R.layout.dialog_share_source, null)
        val sourceDialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
            .setView(sourceDialogView)
            .create()
        val shareAudioLayout = sourceDialogView.findViewById<LinearLayout>(R.id.share_audio_layout)
        val shareImgLayout = sourceDialogView.findViewById<LinearLayout>(R.id.share_img_layout)
        val shareVideoLayout = sourceDialogView.findViewById<LinearLayout>(R.id.share_video_layout)
        val shareYTlinkLayout = sourceDialogView.findViewById<LinearLayout>(R.id.share_ytlink_layout)
        val shareMergeVideoLayout = sourceDialogView.findViewById<LinearLayout>(R.id.share_merge_video_layout)
        val backgroundLayout = sourceDialogView.findViewById<RelativeLayout>(R.id.layout)
        val botDescription = sourceDialogView.findViewById<TextView>(R.id.btn_share_description)
        // The audio option needs a purchase or a subscription and a voice model other than "None";
        // otherwise it is removed from the layout.
        if ((SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) &&
            SharedPreferencesHelper.currentVoiceModel != "None") {
            shareAudioLayout.visibility = View.VISIBLE
        } else{
            shareAudioLayout.visibility = View.GONE
        }

        // The checks run in priority order: an image (uri or bitmap) hides the video and link
        // options even if a video or link is also set. If none of the three is set, the inflated
        // layout's own visibility settings stay in effect.
        if (sharedVM.chatImageUri != null || sharedVM.bitmap != null) {
            shareImgLayout.visibility = View.VISIBLE
            shareVideoLayout.visibility = View.GONE
            shareYTlinkLayout.visibility = View.GONE
            shareMergeVideoLayout.visibility = View.GONE
        } else if(sharedVM.videoUpload != null){
            // Merging also needs the isMerge flag, which the audio option does not check.
            if ((SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) &&
                SharedPreferencesHelper.isMerge && SharedPreferencesHelper.currentVoiceModel != "None") {
                shareMergeVideoLayout.visibility = View.VISIBLE
            } else{
                shareMergeVideoLayout.visibility = View.GONE
            }
            shareImgLayout.visibility = View.GONE
            shareVideoLayout.visibility = View.VISIBLE
            shareYTlinkLayout.visibility = View.GONE
        } else if (sharedVM.ytUrl != null){
            shareImgLayout.visibility = View.GONE
            shareVideoLayout.visibility = View.GONE
            shareYTlinkLayout.visibility = View.VISIBLE
            shareMergeVideoLayout.visibility = View.GONE
        }

        // The merge only starts when a chat description exists, but playback is still paused and
        // the dialog closed either way.
        shareMergeVideoLayout.setOnClickListener {
            if (sharedVM.chatDescription != null){
                mergeVideoAudioChat()
            }
            if (sharedVM.mediaPlayer?.isPlaying == true){
                sharedVM.mediaPlayer?.pause()
            }
            sourceDialog.dismiss()
        }

        shareImgLayout.setOnClickListener{
            // Example: a tap at 1000 ms sets lastClickTime; a tap at 1300 ms gives 300 < 500 and
            // returns early without updating it, so a tap at 1550 ms (550 elapsed) goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            //works upto API level 31
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S){
                if(sharedVM.chatImageUri != null || sharedVM.bitmap != null){
                    try {
                        shareImageWithMetadata(sharedVM.chatImageUri, "${sharedVM.chatDescription}\n\nhttps://app.example/share/", context.resources.getString(R.string.app_name))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else{
                if(isMediaPermissionGranted()){
                    if(sharedVM.chatImageUri != null || sharedVM.bitmap != null){
                        try {
                            shareImageWithMetadata(sharedVM.chatImageUri, "${sharedVM.chatDescription}\n\nhttps://app.example/share/", context.resources.getString(R.string.app_name))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else{
                    // The request result goes to the activity under MEDIA_PERMISSION_CODE. Nothing
                    // is shared here and the dialog still closes, so the user has to tap again
                    // after granting.
                    requestMediaPermission()
                }
            }
            if (sharedVM.mediaPlayer?.isPlaying == true){
                sharedVM.mediaPlayer?.pause()
            }
            sourceDialog.dismiss()
        }

        backgroundLayout.setOnClickListener{
            sourceDialog.dismiss()
        }

        shareVideoLayout.setOnClickListener{
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            if(sharedVM.videoUpload != null){
                try {
                    shareVideo(sharedVM.videoUpload, "${sharedVM.chatDescription}\n\nhttps://app.example/share/", context.resources.getString(R.string.app_name))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (sharedVM.mediaPlayer?.isPlaying == true){
                sharedVM.mediaPlayer?.pause()
            }
            sourceDialog.dismiss()
        }

        shareYTlinkLayout.setOnClickListener{
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            shareYTLink(sharedVM.ytUrl.toString(), "${sharedVM.text}\n\nhttps://app.example/share/", context.resources.getString(R.string.app_name))
            if (sharedVM.mediaPlayer?.isPlaying == true){
                sharedVM.mediaPlayer?.pause()
            }
            sourceDialog.dismiss()
        }

        shareAudioLayout.setOnClickListener{
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            // The chat-specific audio is preferred; tempFile is used only when chatAudioFile is
            // null.
            if (sharedVM.chatAudioFile == null){
                shareAudioFile(sharedVM.tempFile)
            } else{
                shareAudioFile(sharedVM.chatAudioFile)
            }
            if (sharedVM.mediaPlayer?.isPlaying == true){
                sharedVM.mediaPlayer?.pause()
            }
            sourceDialog.dismiss()
        }

        botDescription.setOnClickListener{
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            // Falls back to sharedVM.text when there is no chat description, so the shared text is
            // never built from a missing description here.
            if (sharedVM.chatDescription != null) {
                shareText("${sharedVM.chatDescription}\n\nhttps://app.example/share/", context.resources.getString(R.string.app_name))
            } else{
                shareText("${sharedVM.text}\n\nhttps://app.example/share/", context.resources.getString(R.string.app_name))
            }
            if (sharedVM.mediaPlayer?.isPlaying == true){
                sharedVM.mediaPlayer?.pause()
            }
            sourceDialog.dismiss()
        }

        val cancelButton = sourceDialogView.findViewById<TextView>(R.id.cancel_button)
        cancelButton.setOnClickListener {
            sourceDialog.dismiss()
        }

        sourceDialog.show()
    }

    /**
     * Returns true only when video, audio and image read permissions are all granted; one denial
     * makes the whole check fail.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun isMediaPermissionGranted(): Boolean {
        val videos = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO)
        val audio = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO)
        val images = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
        return (videos == PackageManager.PERMISSION_GRANTED) && (audio == PackageManager.PERMISSION_GRANTED)
                && (images == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Asks for all three permissions together, including any already granted, matching the
     * all-or-nothing check above.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestMediaPermission() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES
            ),
            activity.MEDIA_PERMISSION_CODE)
    }

    /**
     * Copies the source into cacheDir so EXIF tags can be written without touching the original;
     * without a uri the bitmap is written there as a JPEG. With neither nothing is shared, and any
     * I/O or EXIF error is printed and swallowed.
     */
    private fun shareImageWithMetadata(uri: Uri?, text: String, title: String) {
        if (uri != null || sharedVM.bitmap != null) {
            try {
                val inputStream: InputStream? = uri?.let { context.contentResolver.openInputStream(it) }
                // The name is fixed, so each share overwrites the previous copy in cacheDir
                // instead of adding files.
                val file = File(context.cacheDir, "piccybot_image.jpg")
                val outputStream = FileOutputStream(file)

                inputStream?.copyTo(outputStream)
                inputStream?.close()
                // The bitmap is compressed at quality 100 only when there is no uri. When a uri is
                // given its bytes were already copied above.
                if (uri == null) sharedVM.bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                // The stream must be closed before ExifInterface opens the file, so it reads the
                // complete JPEG.
                outputStream.close()

                // Add metadata using ExifInterface
                val exifInterface = ExifInterface(file.absolutePath)
                exifInterface.setAttribute(ExifInterface.TAG_USER_COMMENT, context.resources.getString(R.string.app_name))
                exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, sharedVM.chatDescription)
                // Writes the two tags back into the cached copy in place; the source image is
                // never changed.
                exifInterface.saveAttributes()

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws, which the catch below swallows.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
                shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_image)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The uri is passed through unchanged, so a null uri opens the chooser with no attached
     * stream.
     */
    fun shareVideo(uri: Uri?, text: String, title: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "video/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        // Lets the receiving app read a content URI it would otherwise have no access to.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_image)))
    }

    /**
     * Opens the chooser with plain text only; no stream is attached.
     */
    fun shareText(text: String, title: String){
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_description)))
    }

    /**
     * The receiver gets the title on the first line and the URL on the next as the body text, and
     * the description as the subject.
     */
    private fun shareYTLink(videoUrl: String?, description: String?, title: String?) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, "$title\n$videoUrl")
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, description)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_yt_link)))
    }


    /**
     * Checks the purchase and merge flags again, but not the voice model, so a direct call can
     * merge even when the dialog would hide the option. Without mixerUri nothing happens and no
     * progress is shown.
     */
    fun mergeVideoAudioChat() {
        if ((SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) &&
            SharedPreferencesHelper.isMerge) {
            if(sharedVM.mixerUri != null){
                val progrssTxtChat = activity.findViewById<TextView>(R.id.progress_chat_txt)
                val progressBarchatLayout = activity.findViewById<LinearLayout>(R.id.progress_chat_merge)
                progressBarchatLayout.visibility = View.VISIBLE
                progrssTxtChat.visibility = View.VISIBLE
                // Starts the looping animation; only the merge callback below removes it, so it
                // keeps running until the merge reports back.
                displayTextOneByOne("${context.getString(R.string.merging)}.....")

                // Round-trips mixerUri through its string form so any stored value becomes a Uri.
                val videoUri = Uri.parse(sharedVM.mixerUri.toString())
                val timestamp = System.currentTimeMillis()
                // The millisecond timestamp gives each merge its own output file, so earlier
                // merged videos in cacheDir are not overwritten.
                val outputFile = File(context.cacheDir, "piccybot_merged_video${timestamp}.mp4")

                Log.d(MainActivity.TAG, "mergeVideoAudio: $videoUri")

                val merger = MergeAudioVideo()
                // FFmpegKit calls back on its own thread; the views are touched on the UI thread.
                merger.mergeAudioVideo(context, videoUri, sharedVM.chatAudioFile, outputFile) { isSuccess -> activity.runOnUiThread {
                    // Either outcome ends the typing effect.
                    displayRunnable?.let { handler.removeCallbacks(it) }
                    // Both branches hide the progress views and clear the text; only success
                    // stores the result and shares it.
                    if (isSuccess) {
                        Log.d(MainActivity.TAG, "mergeAudioVideoforGallery: Merge Successful")
                        // A content URI for the output file, so the receiving app can read it with
                        // the grant flag set in shareVideo.
                        val mergedVideoUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outputFile)
                        progressBarchatLayout.visibility = View.GONE
                        progrssTxtChat.text = ""
                        progrssTxtChat.visibility = View.GONE
                        // The merged URI is stored in the view model so later code can reuse it
                        // without merging again.
                        sharedVM.chatMergedVideo = mergedVideoUri
                        if (sharedVM.chatMergedVideo != null){
                            try {
                                shareVideo(sharedVM.chatMergedVideo, "${sharedVM.chatDescription}\n\nhttps://app.example/share/", context.resources.getString(R.string.app_name))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        progressBarchatLayout.visibility = View.GONE
                        progrssTxtChat.text = ""
                        progrssTxtChat.visibility = View.GONE
                        Log.e(MainActivity.TAG, "mergeAudioVideoforGallery: Merge Failed")
                    }
                } }
            }
        }
    }

    /**
     * A null or missing file is ignored silently: no chooser and no error.
     */
    fun shareAudioFile(audioFile: File?) {
        if (audioFile != null && audioFile.exists()) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "audio/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", audioFile))
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.app_name))
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_audio)))
        }
    }

    /**
     * Bound to the main looper, so every animation step runs on the UI thread and may touch views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single active animation loop, so both a restart and the merge callback can cancel
     * it through removeCallbacks.
     */
    private var displayRunnable: Runnable? = null

    /**
     * Cancels any earlier loop first, so at most one animation writes to the progress text at a
     * time.
     */
    private fun displayTextOneByOne(text: String) {
        // Remove any pending callbacks to stop the previous loop
        displayRunnable?.let { handler.removeCallbacks(it) }

        // Initialize the TextView with the progress text
        val progressTextView = activity.findViewById<TextView>(R.id.progress_chat_txt)
        // Sets the text color on every call, so it stays correct whatever color the view held
        // before.
        progressTextView.setTextColor(context.resources.getColor(R.color.activity_text))
        progressTextView.text = "" // Ensure it's empty before starting

        // Empty text only clears the view and starts no loop, leaving displayRunnable as it was.
        if (text.isNotEmpty()) {
            progressTextView.visibility = View.VISIBLE
            val chars = text.toCharArray()

            // Create a Runnable for the typing effect
            displayRunnable = object : Runnable {
                // Position of the next character to append; it persists between runs because the
                // same Runnable object is posted again each time.
                var index = 0

                override fun run() {
                    // Display one character at a time
                    if (index < chars.size) {
                        progressTextView.append(chars[index].toString())
                        index++
                        handler.postDelayed(this, 100L) // Adjust the delay as needed
                    } else {
                        // Reset for continuous loop
                        index = 0
                        progressTextView.text = "" // Clear the text
                        handler.postDelayed(this, 100L) // Start the loop again
                    }
                }
            }

            // Start the Runnable
            displayRunnable?.let { handler.post(it) }
        } else {
            progressTextView.text = ""
        }
    }
}
