/*
 * Runs a chat about one picture, a recorded video or a ytUrl link. Each prompt becomes a
 * role-tagged turn in a history held by the shared HomeViewModel and is sent through
 * RetrofitClient. The answer is shown as a ChatAdapter bubble and, when a voice model is chosen,
 * is fetched again as speech and played. onViewCreated reads view model fields to pick the entry
 * path: start a fresh image chat, upload a new video first, or re-seed bubbles and history from
 * the previous screen. The three pending calls, the looping progress sound and the answer player
 * are kept in fields so that typing, sending, picking new media, ending the chat or leaving the
 * view can cancel or stop them.
 */
package com.peltemex.app.fragment.chat

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.text.Editable
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.ParametersBuilder
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.adapter.ChatAdapter
import com.peltemex.app.dataclass.AudioRequest
import com.peltemex.app.dataclass.Content
import com.peltemex.app.dataclass.FileData
import com.peltemex.app.dataclass.ImageConversation
import com.peltemex.app.dataclass.ImageRequest
import com.peltemex.app.dataclass.ImageResponse
import com.peltemex.app.dataclass.ImageUrl
import com.peltemex.app.dataclass.Part
import com.peltemex.app.dataclass.VideoConversation
import com.peltemex.app.dataclass.VideoLinkResponse
import com.peltemex.app.dataclass.VideoRequest
import com.peltemex.app.dataclass.VideoResponse
import com.peltemex.app.fragment.camera.ChatCameraFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.app.share.Share
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentChatBinding

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the toolbar and adapter listener interfaces itself, so onViewCreated registers this
 * same object as ChatAdapter's audio and share listener and as the toolbar's listener. Several
 * toolbar callbacks have empty bodies.
 */
class ChatFragment : Fragment(), View.OnClickListener, PhoiceToolBar.ToolBarListener,
    ChatAdapter.OnAudioPlayClicked, ChatAdapter.OnSharePlayClicked {
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells gallery, camera and
     * speech results apart only by these three values, so they must stay distinct from one
     * another.
     */
    private val GALLERY_REQUEST = 456
    /**
     * Player for spoken answers; only one is held at a time. Send, mic and the image source dialog
     * release it and set it to null only while it is playing, so a non-null player may also be
     * paused or finished.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val CAMERA_REQUEST = 123
    private val REQUEST_CODE_SPEECH_INPUT = 1
    /**
     * Adapter position of the bubble that owns the current answer player, or -1 for none.
     * audioPlayClicked compares it with the tapped position to choose between pausing, resuming
     * and starting afresh.
     */
    internal var lastPlayedPosition = -1

    /**
     * Re-read from chatRecycler.adapter before each send; the only adapter set on the recycler is
     * the one created in onViewCreated.
     */
    internal lateinit var adapter: ChatAdapter

    /**
     * Backing list handed to ChatAdapter. Bubbles are added only through adapter.addItem, whose
     * return value is used as the new item's position for scrolling.
     */
    private val chatMessages = ArrayList<ChatResponse>()
    /**
     * Activity-scoped, so the histories, media URIs, purchase token and answer text outlive this
     * fragment and are shared with the screen that opened it and with Share.
     */
    internal val sharedVm: HomeViewModel by activityViewModels()
    /**
     * One debounce timestamp is shared by mic, gallery, send, end chat, play and share, so a tap
     * on any of them within 500 ms of the previous accepted tap is dropped. For example, a send at
     * 1300 ms after a mic tap at 1000 ms returns early.
     */
    private var lastClickTime = 0L
    internal lateinit var binding: FragmentChatBinding
    /**
     * Pending calls are kept in fields so that a touch on the prompt, a new send, a new image
     * source or end chat can cancel them. Each send reassigns its field with the new call.
     */
    private var videoCall: Call<VideoResponse>? = null
    private var imageCall: Call<ImageResponse>? = null
    private var audioCall: Call<ResponseBody>? = null
    /**
     * The loaded interstitial ad, or null while none is ready. loadInterstitialAd sets it, and it
     * is cleared when the ad is dismissed or fails to show.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * The ad is scheduled only on the image request where apiCalled equals exactly this number,
     * and only for users with neither a purchase nor a subscription.
     */
    private val requiredPressCount = 5
    /**
     * Set true by the ad callback when the ad appears and false when it is dismissed.
     */
    private var isInterstitialVisible = false
    private var adIsLoading: Boolean = false
    /**
     * Looping background sound played while a request is pending, when feedbackChecked is set. It
     * is stopped, not released, when an answer or error arrives, and released on the next send.
     */
    internal var progressMedia: MediaPlayer? = null
    /**
     * Built in onViewCreated with the host cast to MainActivity, so this screen works only inside
     * that activity.
     */
    private lateinit var share: Share
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = FragmentChatBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.chatRecycler.layoutManager = LinearLayoutManager(context)
        binding.toolbar.mToolBarListener = this

        // The adapter wraps chatMessages itself, so the list must never be replaced, only added to
        // through the adapter.
        adapter = ChatAdapter(chatMessages, requireActivity())

        binding.chatRecycler.adapter = adapter

        adapter.setOnAudioPlayClickedListener(this)
        adapter.setOnShareClicked(this)
        binding.toolbar.setToolBarTitle(getString(R.string.app_name))
        binding.toolbar.setEndChatButtonDrawable()
        binding.toolbar.setChatViewColor()
        binding.sendBtn.setOnClickListener(this)
        binding.galleryChat.setOnClickListener(this)
        // Share needs the view model and the host activity; it later reads chatDescription,
        // chatAudioFile and mixerUri from the view model.
        share= Share(requireContext(),sharedVm,activity as MainActivity)
        binding.micBtn.setOnClickListener(this)
        loadInterstitialAd()
        // Touching the prompt field abandons any pending request: each pending call is cancelled,
        // the spinner is hidden and the progress sound is stopped. Returning false leaves the
        // event unconsumed, so the field still handles the touch normally.
        binding.chatEditTxt.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                imageCall?.let {
                    it.cancel()
                    binding.progressBar.visibility = View.GONE
                    progressMedia?.stop()
                }
                videoCall?.let {
                    it.cancel()
                    binding.progressBar.visibility = View.GONE
                    progressMedia?.stop()
                }
                audioCall?.let {
                    it.cancel()
                    binding.progressBar.visibility = View.GONE
                    progressMedia?.stop()
                }

            }
            false
        }

        // The keyboard's send action routes the prompt like the send button. It picks the image
        // chat when chatImageUri is set and the video chat when videoViewUri or ytUrl is set, but
        // it skips the 500 ms debounce and does not reset the adapter's isPlaying flags. Returning
        // true marks the action as handled; any other action returns false, so the keyboard keeps
        // its default behaviour.
        binding.chatEditTxt.setOnEditorActionListener { _, actionid, _ ->

            when (actionid) {
                EditorInfo.IME_ACTION_SEND -> {

                    // Only a playing answer is released here; a paused player is kept.
                    if (mediaPlayer?.isPlaying == true) {
                        mediaPlayer?.release()
                        mediaPlayer = null
                    }

                    val text: Editable = binding.chatEditTxt.text
                    if (text.isNotEmpty()) {
                        if (sharedVm.chatImageUri != null) {

                            binding.progressBar.visibility = View.VISIBLE
                            getImageServer()
                        } else if (sharedVm.videoViewUri != null || sharedVm.ytUrl != null) {

                            binding.progressBar.visibility = View.VISIBLE
                            getVideoServer()

                        }
                    } else {

                        Toast.makeText(
                            activity,
                            getString(R.string.enter_your_prompt),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        // The entry path depends on which fields the previous screen filled. A chat image URI
        // starts a fresh image chat, a video URI is uploaded first, and anything else may re-seed
        // an earlier exchange.
        if (sharedVm.chatImageUri != null) {
            // A fresh image chat drops both histories and any prompt text, then encodes the image
            // so that getNewImageServer can attach it to the first user turn.
            binding.toolbar.setShareButtonGone()
            sharedVm.videoConversationChat.clear()
            sharedVm.imageConversationChat.clear()
            binding.chatEditTxt.text.clear()
            sharedVm.chatBase64Image = convertImageUriToBase64(sharedVm.chatImageUri)
            getNewImageServer()
        } else if (sharedVm.videoViewUri != null) {
            // A new video (recorded or picked) goes to the backend first; then the chat describes it.
            uploadVideo()
        } else {
            // Re-seeds the chat from the previous screen. The bubble shows rephrasedText without the
            // language suffix. For example, "What is this?,Explain this only in French language"
            // is shown as "What is this?", while the history keeps the full prompt.
            if (sharedVm.isChatImage == true) {
                // Picture branch: the bubble shows imageUri, while the history receives
                // base64Image, which the previous screen already encoded.
                if (sharedVm.imageUri!= null) {

                    adapter.addItem(
                        ChatResponse(
                            "${sharedVm.rephrasedText}".replace(",Explain this only in ${SharedPreferencesHelper.currentLang} language",""),
                            false,
                            sharedVm.imageUri,
                            null,
                            false,
                            true,
                            null,
                            null
                        )
                    )

                    addUserInputForImage(
                        sharedVm.base64Image,
                        "${sharedVm.rephrasedText},Explain this only in ${SharedPreferencesHelper.currentLang} language"
                    )
                } else if (sharedVm.videoViewUri != null) {
                    // The recorded video's first frame becomes the bubble thumbnail. The history
                    // refers to the uploaded copy through videoStorage as an mp4 file part.
                    val thumbnail = getVideoThumbnail(requireContext(), sharedVm.videoViewUri!!)
                    adapter.addItem(
                        ChatResponse(
                            "${sharedVm.rephrasedText}".replace(",Explain this only in ${SharedPreferencesHelper.currentLang} language",""),
                            false,
                            sharedVm.videoViewUri,
                            null,
                            false,
                            false,
                            thumbnail,
                            null
                        )
                    )
                    addUserInputForVideo(
                        "${sharedVm.videoStorage}",
                        "video/mp4",
                        "${sharedVm.rephrasedText},Explain this only in ${SharedPreferencesHelper.currentLang} language"
                    )

                } else if (sharedVm.ytUrl != null) {
                    adapter.addItem(
                        ChatResponse(
                            "${sharedVm.rephrasedText}".replace(",Explain this only in ${SharedPreferencesHelper.currentLang} language",""), false,
                            sharedVm.ytThumbnail?.let { Uri.parse(it) }, null, false, false, null, sharedVm.videoId
                        )
                    )
                    addUserInputForVideo(
                        sharedVm.ytUrl, "video/*",
                        "${sharedVm.rephrasedText},Explain this only in ${SharedPreferencesHelper.currentLang} language"
                    )
                }
                // When the previous screen already has an answer text, it is shown as an assistant
                // bubble together with tempFile. It is also appended as the assistant turn: to the
                // video history when videoViewUri or ytUrl is set, and to the image history
                // otherwise. The next prompt then continues that exchange.
                if(sharedVm.text!=null) {
                    adapter.addItem(
                        ChatResponse(
                            "${sharedVm.text}", true, null, sharedVm.tempFile, false
                        )
                    )
                    if(sharedVm.videoViewUri==null && sharedVm.ytUrl==null) {
                        addAssistantResponseForImage("${sharedVm.text}")
                    }else{
                        addAssistantResponseForVideo("${sharedVm.text}")
                    }
                }

            }
        }
        // Back is intercepted only with TalkBack-style touch exploration on and on API 31 or
        // later, so that talkbackEnabled runs before the screen is left. The callback disables
        // itself first; while enabled, it would receive the back event dispatched by onBackPressed
        // again. Registering it with viewLifecycleOwner removes it when the view is destroyed.
        if(checkIfTalkBackIsEnabled()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner, // LifecycleOwner
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            // Custom back press behavior
                            isEnabled = false // Disable this callback
                            (activity as MainActivity).talkbackEnabled()
                            activity?.onBackPressed() // Trigger default back behavior
                        }
                    }
                )
            }
        }


    }

    /**
     * Returns a frame near time zero, or null if the URI cannot be opened or decoded. The
     * retriever is released on both the success and the failure path.
     */
    fun getVideoThumbnail(context: Context, videoUri: Uri): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, videoUri)
            // 0 = first frame (in microseconds)
            retriever.getFrameAtTime(0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            retriever.release()
        }
    }
    /**
     * True only when accessibility is on and touch exploration is active; an enabled accessibility
     * service without touch exploration gives false.
     */
    fun checkIfTalkBackIsEnabled(): Boolean {
        val accessibilityManager =
            activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    /**
     * Each time the chat resumes with TalkBack on, talkbackDisabled is called on the host. Leaving
     * through system back or end chat calls talkbackEnabled.
     */
    override fun onResume() {
        super.onResume()
        if(checkIfTalkBackIsEnabled()){
            (activity as MainActivity).talkbackDisabled()
        }
    }
    /**
     * Called at the start of each image and video request. It hides the keyboard using the focused
     * view's window token, and only while an input connection is active.
     */
    fun hideSoftKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Check if soft keyboard is open
        if (imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }

    /**
     * Builds a Toast with a custom view: a wrap-content RelativeLayout holding white 16 sp
     * centered text, placed in the middle of the screen. It is used for the notice shown one
     * second before the interstitial ad.
     */
    private fun showCenteredToast(message: String) {
        val context: Context = activity as Context

        // Create a new RelativeLayout
        val layout = RelativeLayout(context).apply {
            layoutParams =
                android.widget.RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            setBackgroundColor(Color.parseColor("#80000000")) // Semi-transparent black background
        }

        // Create a TextView for the message
        val textView = TextView(context).apply {
            layoutParams = android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
            text = message
        }

        // Add TextView to the layout
        layout.addView(textView)

        // Create Toast
        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = layout
            setGravity(Gravity.CENTER, 0, 0) // Center horizontally and vertically
        }.show()
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, gallery or speech activity leaves the chat
     * and its history unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SPEECH_INPUT) {
                if (data != null) {
                    // The first recognition result fills the prompt, and performClick sends it
                    // through onClick, so the send button's debounce and its image or video
                    // routing apply.
                    val result: ArrayList<String>? =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    binding.chatEditTxt.setText(result!![0])
                    binding.sendBtn.performClick()
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
            else if (requestCode == CAMERA_REQUEST) {
                // Camera result: chatImageUri was set to the FileProvider URI before the camera
                // launched, and the camera wrote the full picture there, so the picture is read
                // from that field rather than from data. Both histories are cleared so the new
                // picture begins a new conversation.
                binding.toolbar.setShareButtonGone()
                sharedVm.videoConversationChat.clear()
                sharedVm.imageConversationChat.clear()
                binding.chatEditTxt.text.clear()
                sharedVm.chatBase64Image = convertImageUriToBase64(sharedVm.chatImageUri)
                getNewImageServer()
            }else if (requestCode == GALLERY_REQUEST) {
                // Gallery result: the picked content URI replaces chatImageUri, and the
                // conversation restarts with that image as its first turn.
                binding.toolbar.setShareButtonGone()
                sharedVm.chatImageUri = null
                sharedVm.videoConversationChat.clear()
                sharedVm.imageConversationChat.clear()
                val selectedUri = data?.data
                sharedVm.chatImageUri = selectedUri
                binding.chatEditTxt.text.clear()
                sharedVm.chatBase64Image = convertImageUriToBase64(selectedUri)
                getNewImageServer()
            }
        }
    }

    /**
     * Decodes the image at imageUri, caps each side at 300 px, compresses it as JPEG at quality 50
     * and Base64-encodes the bytes. It also turns the progress bar on, since it is the first step
     * of a new image chat. Base64.DEFAULT breaks the output into lines, which addUserInputForImage
     * removes before building the data URL.
     */
    private fun convertImageUriToBase64(imageUri: Uri?): String {


        binding.progressBar.visibility = View.VISIBLE
        val imageStream: InputStream? = imageUri?.let {activity?.contentResolver?.openInputStream(it) }
        val bitmap = imageStream.use { BitmapFactory.decodeStream(it) }


        // Resize the bitmap to a smaller size
        val resizedBitmap = resizeBitmap(bitmap)

        // Compress the bitmap (adjust quality as needed)
        val compressedBitmap = compressBitmap(resizedBitmap, 50)

        return Base64.encodeToString(compressedBitmap, Base64.DEFAULT)
    }

    /**
     * Width and height are clamped to 300 independently: 1200x800 becomes 300x300, 200x500 becomes
     * 200x300, and 250x250 keeps its size.
     */
    private fun resizeBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val maxWidth = 300 // Adjust this value based on your desired maximum width
        val maxHeight = 300 // Adjust this value based on your desired maximum height

        val newWidth = if (width > maxWidth) maxWidth else width
        val newHeight = if (height > maxHeight) maxHeight else height

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
     * The compressed JPEG bytes are what gets Base64-encoded, which matches the image/jpeg type in
     * the data URL built by addUserInputForImage. Quality runs from 0 to 100.
     */
    private fun compressBitmap(bitmap: Bitmap, quality: Int): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Does nothing but log when no ad has loaded. Otherwise the content callback is attached
     * before show, so the dismissal, failure and shown events all reach it.
     */
    private fun showInterstitial() {
        if (mInterstitialAd != null) {
            // Set the fullscreen content callback to handle ad events.
            mInterstitialAd!!.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    // An interstitial object is shown only once, so it is dropped and a new one is
                    // requested for the next time the counter condition is met. If the answer
                    // player exists and is not playing when the ad closes, it is started.
                    override fun onAdDismissedFullScreenContent() {
                        // Called when the ad is dismissed.
                        Log.d(ContentValues.TAG, "Ad was dismissed.")
                        mInterstitialAd = null // Set ad to null

                        // Load the next ad to ensure the ad is ready for the next call
                        loadInterstitialAd()

                        isInterstitialVisible = false

                        // Handle media player resumption
                        if (mediaPlayer != null && mediaPlayer?.isPlaying == false) {
                            mediaPlayer?.start() // Resume media playback if necessary
                        }
                    }

                    // On a failure to show, the ad is dropped and no new one is requested here.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when the ad fails to show.
                        Log.d(ContentValues.TAG, "Ad failed to show.")
                        mInterstitialAd = null // Set ad to null

                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when the ad is shown.
                        Log.d(ContentValues.TAG, "Ad showed fullscreen content.")

                        isInterstitialVisible = true
                    }
                }

            // Show the interstitial ad
            activity?.let { mInterstitialAd?.show(it) }
        } else {
            // Ad wasn't loaded yet, log the error
            Log.e(ContentValues.TAG, "showInterstitial: Ad wasn't loaded.")

        }
    }


    /**
     * Sends the prompt as the next user turn of the video history, or the describe_video string
     * when the field is empty. The spinner and progress sound start at once. Everything else runs
     * 100 ms later on this thread's Handler, so the prompt text is read at that moment.
     */
    fun getVideoServer() {
        hideSoftKeyboard()
        binding.progressBar.visibility = View.VISIBLE

        if(SharedPreferencesHelper.feedbackChecked) {
            // A new sound player is created only when none is playing. A stopped MediaPlayer
            // cannot start again without being prepared, so the old one is released and replaced;
            // a sound already looping from an earlier send keeps going.
            if (progressMedia == null || !progressMedia!!.isPlaying) {
                progressMedia?.release()
                progressMedia = MediaPlayer.create(activity, R.raw.background_chat)
                progressMedia?.start()
                progressMedia?.isLooping = true
            }
        }
        // Earlier video and speech calls are cancelled before the new prompt is built, so a late
        // answer to them cannot follow this prompt.
        Handler().postDelayed(Runnable {
            videoCall?.cancel()
            audioCall?.cancel()
            val text: Editable = binding.chatEditTxt.text
            val imagePrompt:String
            if (text.isEmpty()) {
                imagePrompt= getString(R.string.describe_video)
            } else {

                imagePrompt= binding.chatEditTxt.text.toString()


            }

            Log.d(TAG, "getVideoServer: ${sharedVm.videoConversationChat}")
            Log.d(TAG, "getVideoServer: ${sharedVm.videoConversationChat.size}")
            // Keep only the first and last user/assistant turns once the history grows too long
            if(sharedVm.videoConversationChat.size>8){
                // For example, nine entries u1 a1 u2 a2 u3 a3 u4 a4 u5 become u1 a1 u5 a4. The
                // first user turn, which carries the file part, survives, and the new user turn is
                // appended after these four.
                val newArrayList = ArrayList<VideoConversation>()

                val firstUserItem = sharedVm.videoConversationChat.firstOrNull { it.role == "user" }
                val firstAssistantItem = sharedVm.videoConversationChat.firstOrNull { it.role == "assistant" }

                val lastUserItem = sharedVm.videoConversationChat.lastOrNull { it.role == "user" }
                val lastAssistantItem = sharedVm.videoConversationChat.lastOrNull { it.role == "assistant" }

                firstUserItem?.let { newArrayList.add(it) }
                firstAssistantItem?.let { newArrayList.add(it) }

                lastUserItem?.let { newArrayList.add(it) }
                lastAssistantItem?.let { newArrayList.add(it) }
                sharedVm.videoConversationChat.clear()
                sharedVm.videoConversationChat.addAll(newArrayList)
            }
            // On an empty history, such as the first send after an upload, the user turn carries
            // videoStorage as a video/mp4 file part. Later turns are text only and rely on that
            // first turn, which pruning keeps.
            if(sharedVm.videoConversationChat.size==0){
                addUserInputForVideo("${sharedVm.videoStorage}","video/mp4","${imagePrompt},Explain this only in ${SharedPreferencesHelper.currentLang} language")
               }else{
                addUserInputForVideo(null,null,"${imagePrompt},Explain this only in ${SharedPreferencesHelper.currentLang} language")
            }
            // Suffix example: the prompt Summarize with currentLang German is sent as
            // Summarize,Explain this only in German language, while the bubble below shows only
            // Summarize.
            adapter = binding.chatRecycler.adapter as ChatAdapter
            // Add the user's input to the RecyclerView.
            var pos =adapter.addItem(
                ChatResponse(
                    "${imagePrompt}", false,
                    sharedVm.videoViewUri
                )
            )
            // The new prompt bubble is scrolled into view and its speaker button is set to the off
            // state.
            binding.chatRecycler.scrollToPosition(pos)
            adapter.updateSpeakerButton(pos, false)
            Log.d(TAG, "imageprompt: $imagePrompt")
            // A null currentModel is stored as a default model name before the request is built;
            // the else branch leaves the saved value as it is.
            if(SharedPreferencesHelper.currentModel==null) {
                SharedPreferencesHelper.currentModel = "claude"
            }else{
                SharedPreferencesHelper.currentModel
            }
            val request: VideoRequest
            // A ytUrl chat picks a model at random from sharedVm.ytModel on every request, while a
            // recorded video uses currentModel. Both requests send the history, a token limit of
            // 15, purchaseToken, the purchased-or-subscribed flag and piccyValidKey.
            if(sharedVm.ytUrl!=null){
                request = VideoRequest(
                    conversation = sharedVm.videoConversationChat,
                    maxOutputToken = 15,
                    purchaseToken = sharedVm.purchaseToken,
                    isProductPurchaseSubscribe = (SharedPreferencesHelper.isProductSubscribed ||SharedPreferencesHelper.isProductPurchased) ,
                    newApproach = false,
                    postUrl = SharedPreferencesHelper.piccyValidKey,
                    model = sharedVm.ytModel.random()
                )


            }
            else {
                request = VideoRequest(
                    conversation = sharedVm.videoConversationChat,
                    maxOutputToken = 15,
                    purchaseToken = sharedVm.purchaseToken,
                    isProductPurchaseSubscribe = (SharedPreferencesHelper.isProductSubscribed ||SharedPreferencesHelper.isProductPurchased) ,
                    newApproach = false,
                    postUrl = SharedPreferencesHelper.piccyValidKey,
                    model = SharedPreferencesHelper.currentModel
                )

            }
            // The prompt is cleared only after it has been copied into the bubble and the history.
            binding.chatEditTxt.text.clear()
            Log.d(MainActivity.TAG, "getVideoServer: $request")
            // RetrofitClient is initialized with the base URL on every request before
            // imageApiService is read. The answer is handled by VideoResponseCallback, which
            // receives this fragment.
            RetrofitClient.initialize("https://www.backend.example/")
            videoCall = RetrofitClient.imageApiService?.getPiccyVideo(request)
            videoCall?.enqueue(VideoResponseCallback(this))
        }, 100)


    }
    /**
     * Uploads the new video; the gs_uri answered is the file URI its requests name (videoStorage).
     * Share merges the spoken answer into this video (mixerUri).
     */
    private fun uploadVideo() {
        // Starts the video history empty, so that getVideoServer attaches the uploaded file to the
        // first user turn.
        sharedVm.videoConversationChat.clear()
        sharedVm.mixerUri = sharedVm.videoViewUri
        binding.progressBar.visibility = View.VISIBLE
        // The content URI is copied byte for byte into a fixed cache file, which each upload
        // overwrites. The copy is sent as the multipart field file with type video/mp4, and
        // uploadVideoFile keeps a reference to it in the view model.
        val file = File(requireContext().cacheDir, "upload_video.mp4")
        requireContext().contentResolver.openInputStream(sharedVm.videoViewUri!!)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        sharedVm.uploadVideoFile = file
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("video/mp4".toMediaType()))
        RetrofitClient.initialize("https://www.backend.example/")
        RetrofitClient.imageApiService?.uploadVideo(part)?.enqueue(object : Callback<VideoLinkResponse> {
            // Any HTTP answer goes on to getVideoServer; gs_uri from the body, or null when there
            // is no body, becomes videoStorage.
            override fun onResponse(call: Call<VideoLinkResponse>, response: Response<VideoLinkResponse>) {
                sharedVm.videoStorage = response.body()?.gs_uri
                activity?.runOnUiThread { getVideoServer() }
            }

            // A transport failure only hides the spinner and asks the user to retry; no chat
            // request is sent.
            override fun onFailure(call: Call<VideoLinkResponse>, t: Throwable) {
                activity?.runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(activity, getString(R.string.please_tryagain), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Appends one user turn: first an image_url part holding a JPEG data URL when imageUrl is
     * given, then the text part. Newlines are removed because Base64.DEFAULT inserts a line break
     * every 76 characters, which would split the URL.
     */
    fun addUserInputForImage(imageUrl: String?, text: String?) {

        val contents = mutableListOf<Content>()
        if (imageUrl != null) {

            contents.add(Content(type="image_url", imageUrl = ImageUrl(url = "data:image/jpeg;base64,${imageUrl.replace("\n","")}")))
        }
        contents.add(Content(type="text", text = text))

        sharedVm.imageConversationChat.add(ImageConversation(role = "user", contents))

    }
    /**
     * Appends the answer as an assistant turn with a single text part, keeping turns in user then
     * assistant order.
     */
    fun addAssistantResponseForImage(text: String) {
        val contents = listOf(
            Content(type="text", text = text)
        )
        sharedVm.imageConversationChat.add(ImageConversation(role = "assistant", contents))
    }
    /**
     * The file part is added only when both fileUri and mimeType are non-null, and the text part
     * always comes last. VideoConversation takes the parts first and the role second.
     */
    fun addUserInputForVideo(fileUri: String?, mimeType: String?, text: String) {

        val parts = mutableListOf<Part>()
        if (fileUri != null && mimeType != null) {
            parts.add(Part(fileData = FileData(fileUri = fileUri, mimeType = mimeType)))
        }

        parts.add(Part(text = text))
        sharedVm.videoConversationChat.add(VideoConversation(parts, "user"))

    }

    /**
     * Assistant turns carry text only, never a file part.
     */
    fun addAssistantResponseForVideo(text: String) {
        val parts = listOf(Part(text = text))
        sharedVm.videoConversationChat.add(VideoConversation(parts, "assistant"))

    }


    /**
     * Sends the next prompt of an ongoing image chat. It counts the call toward the ad, cancels
     * earlier image and speech calls, prunes and extends imageConversationChat, adds the user
     * bubble and enqueues the request with ImageCallback. Unlike getNewImageServer, it attaches
     * chatBase64Image only when the history is empty.
     */
    private fun getImageServer() {
        binding.progressBar.visibility = View.VISIBLE
        hideSoftKeyboard()

        if(SharedPreferencesHelper.feedbackChecked) {
            if (progressMedia == null || !progressMedia!!.isPlaying) {
                progressMedia?.release()
                progressMedia = MediaPlayer.create(activity, R.raw.background_chat)
                progressMedia?.start()
                progressMedia?.isLooping = true
            }
        }

        // apiCalled?.plus(1) leaves a null counter null, and the null check below then never
        // schedules the ad. For a user with no purchase or subscription, the ad follows one second
        // after the notice toast, on the call that makes the counter exactly 5.
        SharedPreferencesHelper.apiCalled=SharedPreferencesHelper.apiCalled?.plus(1)
        if (SharedPreferencesHelper.isProductPurchased||SharedPreferencesHelper.isProductSubscribed){

        }
        else{
            if (SharedPreferencesHelper.apiCalled!=null &&SharedPreferencesHelper.apiCalled==requiredPressCount){

                showCenteredToast("Showing ADS.....")
                Handler().postDelayed(Runnable {
                    showInterstitial()

                }, 1000)
            }
        }

        // Earlier image and speech calls are cancelled before the new turn is built.
        imageCall?.cancel()
        audioCall?.cancel()
        val imagePrompt: String

        val text: Editable = binding.chatEditTxt.text
        // An empty field falls back to the describe_image string resource.
        if (text.isEmpty()) {
            imagePrompt = getString(R.string.describe_image)
        } else {

            imagePrompt = binding.chatEditTxt.text.toString()

        }
        // Keep only the first and last user/assistant turns once the history grows too long
        if(sharedVm.imageConversationChat.size>8){
            // For example, ten entries u1 a1 to u5 a5 shrink to u1 a1 u5 a5, and the new user turn
            // makes five.
            val newArrayList = ArrayList<ImageConversation>()

            val firstUserItem = sharedVm.imageConversationChat.firstOrNull { it.role == "user" }
            val firstAssistantItem = sharedVm.imageConversationChat.firstOrNull { it.role == "assistant" }

            val lastUserItem = sharedVm.imageConversationChat.lastOrNull { it.role == "user" }
            val lastAssistantItem = sharedVm.imageConversationChat.lastOrNull { it.role == "assistant" }

            firstUserItem?.let { newArrayList.add(it) }
            firstAssistantItem?.let { newArrayList.add(it) }

            lastUserItem?.let { newArrayList.add(it) }
            lastAssistantItem?.let { newArrayList.add(it) }
            sharedVm.imageConversationChat.clear()
            sharedVm.imageConversationChat.addAll(newArrayList)
        }
        // Only an empty history gets the image; otherwise the image stays in the first user turn,
        // which pruning keeps.
        if(sharedVm.imageConversationChat.size==0){
            addUserInputForImage(sharedVm.chatBase64Image, "${imagePrompt},Explain this only in ${SharedPreferencesHelper.currentLang} language")
        }
        else{
            addUserInputForImage(null, "${imagePrompt},Explain this only in ${SharedPreferencesHelper.currentLang} language")
        }

        adapter = binding.chatRecycler.adapter as ChatAdapter

        // Add the user's input to the RecyclerView.
        var pos =adapter.addItem(
            ChatResponse(
                "${imagePrompt}", false,
                sharedVm.chatImageUri
            )
        )
        binding.chatRecycler.scrollToPosition(pos)
        adapter.updateSpeakerButton(pos, false)
        Log.d(TAG, "imageprompt: $imagePrompt")
        // The token limit is 10 for the three listed model names and 15 for any other value, null
        // included.
        var max_token_check = 15
        if(SharedPreferencesHelper.currentModel=="googleai" ||SharedPreferencesHelper.currentModel=="googleflash" ||SharedPreferencesHelper.currentModel=="googleflashlite"){
            max_token_check = 10
        }
        val request: ImageRequest
        // Users with neither purchase nor subscription send no model, voice or purchaseToken, so
        // ImageRequest's default values fill those parameters. Paying users send the chosen model
        // (defaulted when null), the voice and the token.
        if(!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed){
            request = ImageRequest(
                conversation = sharedVm.imageConversationChat,
                maxOutputToken = max_token_check,
                newApproach = false,
                isProductPurchaseSubscribe = (SharedPreferencesHelper.isProductSubscribed ||SharedPreferencesHelper.isProductPurchased) ,
                postUrl = SharedPreferencesHelper.piccyValidKey
            )
        }else {
            if (SharedPreferencesHelper.currentModel == null) {
                SharedPreferencesHelper.currentModel = "claude"
            } else {
                SharedPreferencesHelper.currentModel
            }
            request = ImageRequest(
                conversation = sharedVm.imageConversationChat,
                maxOutputToken = max_token_check,
                model = SharedPreferencesHelper.currentModel,
                newApproach = false,
                voice = SharedPreferencesHelper.currentVoice,
                purchaseToken = sharedVm.purchaseToken,
                isProductPurchaseSubscribe = (SharedPreferencesHelper.isProductSubscribed ||SharedPreferencesHelper.isProductPurchased) ,
                postUrl = SharedPreferencesHelper.piccyValidKey
            )
        }
        binding.chatEditTxt.text.clear()
        Log.d(TAG, "base64: ${sharedVm.base64Image}")

        // Create a Retrofit instance.
        RetrofitClient.initialize("https://www.backend.example/")
        // imageCall is kept so that the next send, a touch on the prompt or end chat can cancel
        // it.
        imageCall = RetrofitClient.imageApiService?.getPiccyImage(request)
        imageCall?.enqueue(ImageCallback())

    }
    /**
     * Starts an image conversation for a just-chosen image. Each caller clears both histories
     * first, so the user turn added here carries chatBase64Image and opens the history. Ad
     * counting, cancellation and request building match getImageServer.
     */
    private fun getNewImageServer() {
        binding.progressBar.visibility = View.VISIBLE
        hideSoftKeyboard()

        if(SharedPreferencesHelper.feedbackChecked) {
            if (progressMedia == null || !progressMedia!!.isPlaying) {
                progressMedia?.release()
                progressMedia = MediaPlayer.create(activity, R.raw.background_chat)
                progressMedia?.start()
                progressMedia?.isLooping = true
            }
        }

        // Counts toward the same ad threshold as getImageServer, so a new image and a follow-up
        // prompt both advance apiCalled.
        SharedPreferencesHelper.apiCalled=SharedPreferencesHelper.apiCalled?.plus(1)
        if (SharedPreferencesHelper.isProductPurchased||SharedPreferencesHelper.isProductSubscribed){

        }
        else{
            if (SharedPreferencesHelper.apiCalled!=null &&SharedPreferencesHelper.apiCalled==requiredPressCount){

                showCenteredToast("Showing ADS.....")
                Handler().postDelayed(Runnable {
                    showInterstitial()

                }, 1000)
            }
        }

        imageCall?.cancel()
        audioCall?.cancel()
        val imagePrompt: String

        val text: Editable = binding.chatEditTxt.text
        if (text.isEmpty()) {
            imagePrompt = getString(R.string.describe_image)
        } else {

            imagePrompt = binding.chatEditTxt.text.toString()

        }
        // Keep only the first and last user/assistant turns once the history grows too long
        if(sharedVm.imageConversationChat.size>8){
            val newArrayList = ArrayList<ImageConversation>()

            val firstUserItem = sharedVm.imageConversationChat.firstOrNull { it.role == "user" }
            val firstAssistantItem = sharedVm.imageConversationChat.firstOrNull { it.role == "assistant" }

            val lastUserItem = sharedVm.imageConversationChat.lastOrNull { it.role == "user" }
            val lastAssistantItem = sharedVm.imageConversationChat.lastOrNull { it.role == "assistant" }

            firstUserItem?.let { newArrayList.add(it) }
            firstAssistantItem?.let { newArrayList.add(it) }

            lastUserItem?.let { newArrayList.add(it) }
            lastAssistantItem?.let { newArrayList.add(it) }
            sharedVm.imageConversationChat.clear()
            sharedVm.imageConversationChat.addAll(newArrayList)
        }

        // The image is attached unconditionally here, whereas getImageServer attaches it only to
        // an empty history.
        addUserInputForImage(sharedVm.chatBase64Image,"${imagePrompt},Explain this only in ${SharedPreferencesHelper.currentLang} language",)
        adapter = binding.chatRecycler.adapter as ChatAdapter

        // Add the user's input to the RecyclerView.
        var pos =adapter.addItem(
            ChatResponse(
                "${imagePrompt}", false,
                sharedVm.chatImageUri, null, false, true, null, null, true, false
                )
        )
        binding.chatRecycler.scrollToPosition(pos)
        adapter.updateSpeakerButton(pos, false)
        Log.d(TAG, "imageprompt: $imagePrompt")
        var max_token_check = 15
        if(SharedPreferencesHelper.currentModel=="googleai" ||SharedPreferencesHelper.currentModel=="googleflash" ||SharedPreferencesHelper.currentModel=="googleflashlite"){
            max_token_check = 10
        }
        val request: ImageRequest
        if(!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed){
            request = ImageRequest(
                conversation = sharedVm.imageConversationChat,
                maxOutputToken = max_token_check,
                newApproach = false,
                isProductPurchaseSubscribe = (SharedPreferencesHelper.isProductSubscribed ||SharedPreferencesHelper.isProductPurchased) ,
                postUrl = SharedPreferencesHelper.piccyValidKey
            )
        }else {
            if (SharedPreferencesHelper.currentModel == null) {
                SharedPreferencesHelper.currentModel = "claude"
            } else {
                SharedPreferencesHelper.currentModel
            }
            request = ImageRequest(
                conversation = sharedVm.imageConversationChat,
                maxOutputToken = max_token_check,
                model = SharedPreferencesHelper.currentModel,
                newApproach = false,
                voice = SharedPreferencesHelper.currentVoice,
                purchaseToken = sharedVm.purchaseToken,
                isProductPurchaseSubscribe = (SharedPreferencesHelper.isProductSubscribed ||SharedPreferencesHelper.isProductPurchased) ,
                postUrl = SharedPreferencesHelper.piccyValidKey
            )
        }
        binding.chatEditTxt.text.clear()
        Log.d(TAG, "base64: ${sharedVm.chatBase64Image}")

        // Create a Retrofit instance.
        RetrofitClient.initialize("https://www.backend.example/")
        imageCall = RetrofitClient.imageApiService?.getPiccyImage(request)
        imageCall?.enqueue(ImageCallback())

    }

    /**
     * Handles the image answer. Success stores the text in sharedVm.chatResponse and then either
     * requests speech through getAudioServer, whose playAudio adds the bubble, or, when
     * currentVoiceModel is None, adds a text bubble directly and re-enables input. The assistant
     * turn is appended to the history in both cases.
     */
    private inner class ImageCallback : Callback<ImageResponse> {
        override fun onResponse(call: Call<ImageResponse>, response: Response<ImageResponse>) {
            if (response.isSuccessful) {
                val imageResponse = response.body()
                sharedVm.chatResponse = imageResponse?.text.toString()
                Log.d(TAG, "onResponse: ${sharedVm.chatResponse}")
                activity?.runOnUiThread {
                    if (SharedPreferencesHelper.currentVoiceModel != "None") {
                        getAudioServer()
                    } else {
                        val pos = adapter.addItem(
                            ChatResponse(
                                imageResponse?.text.toString(), true, null, null, true
                            )
                        )
                        lastPlayedPosition = pos
                        binding.chatRecycler.scrollToPosition(pos)
                        binding.micBtn.isEnabled = true
                        binding.sendBtn.isEnabled = true
                        binding.progressBar.visibility = View.GONE
                        progressMedia?.stop()
                    }
                }
                // Runs after the UI block has been posted, recording the assistant turn whether or
                // not speech was requested.
                addAssistantResponseForImage("${sharedVm.chatResponse}")
            } else {
                activity?.runOnUiThread {
                    binding.sendBtn.isEnabled = true
                    binding.micBtn.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                    progressMedia?.stop()

                    Toast.makeText(
                        activity?.applicationContext,
                        getString(R.string.please_tryagain),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Log.e(TAG, "Error sending request: ${response.code()} ${response.message()}")
            }
        }

        /**
         * On a transport failure, the last history entry, normally the user turn just sent, is
         * removed so that the history keeps alternating user and assistant turns. Input is then
         * re-enabled and a retry message shown.
         */
        override fun onFailure(call: Call<ImageResponse>, t: Throwable) {
            Log.e(TAG, "Error sending request: ${t.message}")
            activity?.runOnUiThread {
                if(sharedVm.imageConversationChat.isNotEmpty()) {
                    sharedVm.imageConversationChat.removeAt(sharedVm.imageConversationChat.lastIndex)
                }
                binding.sendBtn.isEnabled = true
                binding.micBtn.isEnabled = true
                binding.progressBar.visibility = View.GONE
                progressMedia?.stop()

                Toast.makeText(
                    activity?.applicationContext,
                    getString(R.string.please_tryagain),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Starts the system speech recognizer for free-form speech in the device's default locale. If
     * no activity can take the intent, the exception message is shown in a toast. The text comes
     * back in onActivityResult under REQUEST_CODE_SPEECH_INPUT.
     */
    private fun microphone() {
        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM

        )
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text")
        try {
            startActivityForResult(speechIntent, REQUEST_CODE_SPEECH_INPUT)
        } catch (e: Exception) {
            Toast.makeText(activity, " " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The camera and gallery buttons both cancel all three pending calls and stop a playing
     * answer, clearing every item's isPlaying flag and refreshing the list, before switching to
     * the new image source. Cancel only dismisses the dialog.
     */
    private fun showImageSourceDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_choose_image_source, null)
        val dialog = AlertDialog.Builder(requireContext(),R.style.CustomAlertDialogStyle)
            .setView(dialogView)
            .create()
        // Setup the buttons in the layout
        dialogView.findViewById<TextView>(R.id.buttonCamera).setOnClickListener {
            imageCall?.cancel()
            videoCall?.cancel()
            audioCall?.cancel()
            if (mediaPlayer?.isPlaying == true) {
                for (i in adapter.qnaList) {
                    if (i.isPlaying == true) {
                        i.isPlaying = false
                    }
                }
                mediaPlayer?.release()
                mediaPlayer = null
                adapter.notifyDataSetChanged()

            }
            navigateToPhotoFragment()

            dialog.dismiss()
        }

        dialogView.findViewById<TextView>(R.id.buttonGallery).setOnClickListener {
            imageCall?.cancel()
            videoCall?.cancel()
            audioCall?.cancel()
            if (mediaPlayer?.isPlaying == true) {
                for (i in adapter.qnaList) {
                    if (i.isPlaying == true) {
                        i.isPlaying = false
                    }
                }
                mediaPlayer?.release()
                mediaPlayer = null
                adapter.notifyDataSetChanged()

            }
            openGallery()
            dialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            dialog.dismiss()  // Dismiss the dialog immediately

        }



        dialog.show()
    }

    /**
     * Opens the image picker on external media and logs the gallery click to Firebase Analytics.
     * The chosen URI returns to onActivityResult under GALLERY_REQUEST.
     */
    private fun openGallery() {
        val pickPhoto =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pickPhoto, GALLERY_REQUEST)
        val builder = ParametersBuilder()
        builder.param("clicked", "image_gallery")
        sharedVm.firebaseAnalytics.logEvent("piccybot_home", builder.bundle)
    }
    /**
     * Replaces this fragment in fragment_container with ChatCameraFragment and adds the change to
     * the back stack. Back then returns to the chat, whose view is created again and runs
     * onViewCreated afresh.
     */
    private fun navigateToPhotoFragment() {
        // Create a new instance of the camera fragment
        val photoFragment = ChatCameraFragment()


        // Perform the transaction to replace ChatFragment with the camera fragment
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.fragment_container, photoFragment)
            addToBackStack("photoFragment") // Add transaction to back stack
            commit() // Commit the transaction
        }
        (activity as MainActivity).talkbackDisabled()
    }
    /**
     * Requests one interstitial ad. On success it is held in mInterstitialAd until shown. On
     * failure the field stays null and the error's domain, code and message are logged. Nothing is
     * requested while the fragment has no activity.
     */
    private fun loadInterstitialAd() {
        // Request a new Interstitial Ad.
        val adRequest = AdRequest.Builder().build()
        activity?.let {
            InterstitialAd.load(
                it, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The interstitialAd variable holds the loaded ad.
                        Log.d(ContentValues.TAG, "Ad was loaded.")
                        mInterstitialAd = interstitialAd
                        adIsLoading = false
                        Log.d(ContentValues.TAG, "onAdLoaded: onAdLoaded()")
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(ContentValues.TAG, adError.message)
                        mInterstitialAd = null
                        adIsLoading = false
                        val error = "domain: ${adError.domain}, code: ${adError.code}, " +
                                "message: ${adError.message}"
                        Log.e(ContentValues.TAG, "onAdFailedToLoad: onAdFailedToLoad() with error $error")
                        Log.e(ContentValues.TAG, "onAdFailedToLoad: $error")

                    }
                }
            )
        }
    }

    /**
     * Turns sharedVm.chatResponse into speech. On success the whole body is read into memory and
     * passed to playAudio, which adds the answer bubble and plays it. For users with neither
     * purchase nor subscription, currentSpinner is first set to a fixed voice name.
     */
    internal fun getAudioServer() {
        if(!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed){
            SharedPreferencesHelper.currentSpinner= "fable"
        }
        // The voice setting is sent lowercased, together with the purchase flag, purchaseToken and
        // piccyValidKey.
        val request = AudioRequest(sharedVm.chatResponse, "${SharedPreferencesHelper.currentVoice}".lowercase(), false,
            purchaseToken = sharedVm.purchaseToken,
            isProductPurchaseSubscribe = (SharedPreferencesHelper.isProductSubscribed ||SharedPreferencesHelper.isProductPurchased) ,
            postUrl = SharedPreferencesHelper.piccyValidKey
        )

        // Create a Retrofit instance.
        RetrofitClient.initialize("https://www.backend.example/")
        audioCall = RetrofitClient.imageApiService?.getPiccyAudio(request)
        audioCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // When a body is present, input is re-enabled and the spinner and progress sound
                // are stopped before playback starts.
                if (response.isSuccessful) {
                    val audioData = response.body()?.bytes()
                    audioData?.let {
                        binding.micBtn.isEnabled = true
                        binding.sendBtn.isEnabled = true
                        binding.progressBar.visibility = View.GONE
                        progressMedia?.stop()

                        playAudio("${sharedVm.chatResponse}", it)
                    }
                    activity?.runOnUiThread {


                    }
                } else {
                    activity?.runOnUiThread {
                        binding.sendBtn.isEnabled = true
                        binding.micBtn.isEnabled = true
                        binding.progressBar.visibility = View.GONE
                        progressMedia?.stop()

                        Toast.makeText(
                            activity?.applicationContext,
                            getString(R.string.please_tryagain),
                            Toast.LENGTH_SHORT
                        ).show()

                    }

                    Log.e(
                        ContentValues.TAG,
                        "Error sending request: ${response.code()} ${response.message()}"
                    )
                }
            }

            // A failure drops the last entry of each non-empty history. In an image chat this is
            // the assistant turn that ImageCallback appended after requesting speech, so an answer
            // that could not be voiced is not kept as context.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e(ContentValues.TAG, "Error sending request: ${t.message}")
                activity?.runOnUiThread {
                    if(sharedVm.videoConversationChat.isNotEmpty()) {
                        sharedVm.videoConversationChat.removeAt(sharedVm.videoConversationChat.lastIndex)
                    }
                    if(sharedVm.imageConversationChat.isNotEmpty()) {
                        sharedVm.imageConversationChat.removeAt(sharedVm.imageConversationChat.lastIndex)
                    }
                    binding.sendBtn.isEnabled = true
                    binding.micBtn.isEnabled = true
                    binding.progressBar.visibility = View.GONE
                    progressMedia?.stop()


                    Toast.makeText(
                        activity?.applicationContext,
                        getString(R.string.please_tryagain),
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }
        })

    }

    /**
     * Routes the mic, gallery and send buttons by view id; each branch first passes the shared 500
     * ms debounce.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Mic: a playing answer is released and every item's isPlaying flag is cleared before
            // speech recognition starts.
            binding.micBtn.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime=SystemClock.elapsedRealtime()

                if (mediaPlayer?.isPlaying==true){
                    for(i in adapter.qnaList){
                        if(i.isPlaying==true){
                            i.isPlaying=false
                        }
                    }
                    mediaPlayer?.release()
                    mediaPlayer = null
                    adapter.notifyDataSetChanged()
                }

                 microphone()

            }
            binding.galleryChat.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime=SystemClock.elapsedRealtime()
                showImageSourceDialog()
            }
            // Send needs non-empty text. A playing answer is stopped first, then chatImageUri
            // takes precedence, so with both an image and a video URI set the image chat is used.
            // With no image, video or ytUrl set, nothing is sent and no message is shown.
            binding.sendBtn.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime=SystemClock.elapsedRealtime()

                val text: Editable = binding.chatEditTxt.text
                if (text.isNotEmpty()) {
                    if (mediaPlayer?.isPlaying==true){
                        for(i in adapter.qnaList){
                            if(i.isPlaying==true){
                                i.isPlaying=false
                            }
                        }
                        mediaPlayer?.release()
                        mediaPlayer = null
                        adapter.notifyDataSetChanged()
                    }
                    if (sharedVm.chatImageUri != null) {
                        getImageServer()
                    } else if (sharedVm.videoViewUri != null || sharedVm.ytUrl!=null) {
                        getVideoServer()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        getString(R.string.enter_your_prompt),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
    /**
     * Saves the speech bytes to a uniquely named .mp3 in the cache directory and adds the answer
     * bubble holding that file, so that audioPlayClicked can replay it later. It then plays the
     * file at the current speaking rate. lastPlayedPosition points at the new bubble, so a tap
     * there pauses this playback. Any exception, such as a failed write or prepare, is only
     * printed.
     */
    private fun playAudio(response: String, audioData: ByteArray) {

        // A currently playing answer is paused, and the old player is released just before the
        // field is overwritten below with the new player.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }

        val selectedItem = SharedPreferencesHelper.currentSpinner

        try {
            // Create a temporary file for the audio data
            val tempFile = File.createTempFile("piccybot_${System.currentTimeMillis()}", ".mp3", activity?.cacheDir)

            // Write audio data to the temporary file
            tempFile.writeBytes(audioData)

            val pos = adapter.addItem(
                ChatResponse(
                    "${response}", true, null, tempFile, true
                )
            )
            lastPlayedPosition = pos
            binding.chatRecycler.scrollToPosition(pos)
            adapter.updateSpeakerButton(pos, true)


            Log.d(TAG, "playAudio: ${tempFile.path}")
            // Initialize and configure the media player
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(tempFile.path)
            // Completion resets only the speaker button; lastPlayedPosition keeps its value,
            // unlike players started by audioPlayClicked.
            mediaPlayer?.setOnCompletionListener {
                adapter.updateSpeakerButton(pos, false)
            }
            // PlaybackParams are applied before prepare. A rate of 1.5, for example, plays the
            // answer at one and a half times normal speed, and a null rate keeps the default
            // speed.
            val speakingRate = SharedPreferencesHelper.currentSpeakingRate
            if (speakingRate!= null) {
                val playbackParams = PlaybackParams()


                // Set the playback speed using the selected item value
                playbackParams.speed = speakingRate
                Log.e(MainActivity.TAG, "speaking rate: $speakingRate" ,)
                mediaPlayer?.playbackParams = playbackParams
            } else {
                Log.e(MainActivity.TAG, "Invalid or null speaking rate: $speakingRate" ,)
            }
            mediaPlayer?.prepare()
            mediaPlayer?.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The toolbar's back button has no action here; the chat is left through end chat or system
     * back.
     */
    override fun onToolBarBackPressed() {
    }


    /**
     * Leaves and resets the chat. TalkBack state is restored and back is dispatched, falling back
     * to the activity's onBackPressed if the dispatcher throws. Then both histories are cleared, a
     * playing progress sound is stopped, all three calls are cancelled and a playing answer is
     * stopped.
     */
    override fun onToolBarEndChatBtnPressed() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return
        }
        lastClickTime=SystemClock.elapsedRealtime()

        if(checkIfTalkBackIsEnabled()){
            (activity as MainActivity).talkbackEnabled()
        }

        try {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        catch (e: Exception){
            activity?.onBackPressed()
        }
        sharedVm.imageConversationChat.clear()
        sharedVm.videoConversationChat.clear()
        progressMedia?.let {
            if(it.isPlaying){
                binding.progressBar.visibility = View.GONE
                progressMedia?.stop()
            }
        }

        imageCall?.cancel()
        videoCall?.cancel()
        audioCall?.cancel()
        if (mediaPlayer?.isPlaying==true){
            mediaPlayer?.stop()
        }
    }



    /**
     * These toolbar callbacks have no action on this screen; sharing goes through shareClicked on
     * each bubble.
     */
    override fun onToolBarShareBtnPressed() {

    }

    override fun onToolBarPurchaseBtnPressed() {

    }

    override fun onToolBarPhoicePurchaseBtnPressed() {

    }

    override fun onToolBarSettingBtnPressed() {

    }

    override fun onToolBarWhatsappBtnPressed() {

    }
    /**
     * Stops a playing answer and clears the chat's media and answer fields in the view model.
     * onViewCreated chooses its path from chatImageUri and videoViewUri, so leaving them set would
     * restart the old image or video chat the next time this view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (mediaPlayer?.isPlaying==true){
            mediaPlayer?.stop()
        }
        sharedVm.chatMergedVideo=null
        sharedVm.chatResponse=null
        sharedVm.chatImageUri=null
        sharedVm.videoViewUri=null
        sharedVm.chatBase64Image=null
        sharedVm.chatDescription=null
        sharedVm.chatAudioFile=null

    }

    /**
     * Launches the camera only if some app can handle image capture, and asks it to write into a
     * new file exposed through FileProvider. chatImageUri is set before launch because with
     * EXTRA_OUTPUT the camera returns no image data, so onActivityResult reads the picture from
     * that field. The authority must match the provider declared as the package name plus
     * .fileprovider. If the file cannot be created, nothing is launched.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val packageManager = activity?.packageManager
        if (packageManager != null && takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                val photoURI: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().packageName}.fileprovider",
                    photoFile
                )
                sharedVm.chatImageUri = photoURI
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, CAMERA_REQUEST)
            }
        }
    }

    /**
     * Creates an empty .jpg named from the JPEG_ prefix, the current local time in the
     * yyyyMMdd_HHmmss pattern and digits that createTempFile appends. Those digits keep names
     * unique within one second. The file goes into the app's external pictures directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir!! /* directory */
        ).apply {
            absolutePath
        }
    }

    /**
     * State machine keyed on lastPlayedPosition. Tapping the playing item pauses it. Tapping
     * another item while one plays stops and releases the old player, then falls through to a
     * fresh start. Tapping the paused last item resumes it; once send, mic or a new image has
     * released the player, the tap starts the item afresh.
     */
    override fun audioPlayClicked(response: ChatResponse) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return
        }
        lastClickTime=SystemClock.elapsedRealtime()

        try {
            // The position comes from indexOf, which compares items by equality, so the tapped
            // response must be in qnaList.
            val position = adapter.qnaList.indexOf(response)

            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                if (lastPlayedPosition == position) {
                    mediaPlayer?.pause()
                    response.isPlaying = false
                    adapter.notifyItemChanged(position)
                    return
                } else {
                    // Switching to another answer also clears every item still flagged as playing
                    // and refreshes each of them, then falls through to start the tapped one.
                    mediaPlayer?.stop()
                    mediaPlayer?.release()
                    mediaPlayer = null
                    for (i in adapter.qnaList.withIndex()){
                        if(i.value.isPlaying==true){
                            i.value.isPlaying=false
                            adapter.notifyItemChanged(i.index)
                        }
                    }
                }
            }else if(response.isPlaying==false && lastPlayedPosition== position && mediaPlayer != null) {
                // Resuming reapplies the current speaking rate, so a rate changed while the answer
                // was paused takes effect.
                val speakingRate = SharedPreferencesHelper.currentSpeakingRate
                if (speakingRate != null) {
                    val playbackParams = PlaybackParams()
                    playbackParams.speed = speakingRate
                    Log.e(TAG, "speaking rate: $speakingRate",)
                    mediaPlayer?.playbackParams = playbackParams
                } else {
                    Log.e(TAG, "Invalid or null speaking rate: $speakingRate",)
                }


                mediaPlayer?.start()
                adapter.notifyItemChanged(position)
                response.isPlaying = true
                return
            }
            lastPlayedPosition = position
            response.isPlaying = true
            adapter.notifyItemChanged(position)
            // A local player shadows the field and is stored in it only after prepare and start
            // succeed. If either throws, the exception is printed and the field keeps its earlier
            // value, which is null after a switch.
            val mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(response.audioFile?.path)
            // Completion clears the item's flag and sets lastPlayedPosition to -1, so the next tap
            // on that bubble starts from the beginning rather than resuming.
            mediaPlayer.setOnCompletionListener {
                response.isPlaying = false
                adapter.notifyItemChanged(position)
                adapter.updateSpeakerButton(position, false)
                lastPlayedPosition = -1
            }
            val speakingRate = SharedPreferencesHelper.currentSpeakingRate
            if (speakingRate != null) {
                val playbackParams = PlaybackParams()
                playbackParams.speed = speakingRate
                Log.e(TAG, "speaking rate: $speakingRate",)
                mediaPlayer.playbackParams = playbackParams
            } else {
                Log.e(TAG, "Invalid or null speaking rate: $speakingRate",)
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
            this.mediaPlayer = mediaPlayer
            response.isPlaying = true
            adapter.notifyItemChanged(position)
            lastPlayedPosition = position
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Pauses a playing answer without releasing it, then hands the bubble's text and audio file to
     * Share through chatDescription and chatAudioFile before showing Share's source dialog.
     */
    override fun shareClicked(response: ChatResponse) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return
        }
        lastClickTime=SystemClock.elapsedRealtime()
        if (mediaPlayer?.isPlaying==true){
            mediaPlayer?.pause()
        }
        sharedVm.chatDescription=response.text
        sharedVm.chatAudioFile=response.audioFile
        share.showSourceDialog()
    }
}
