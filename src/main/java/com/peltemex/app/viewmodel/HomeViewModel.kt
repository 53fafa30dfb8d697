/*
 * HomeViewModel holds the state that the app's screens share: picked media, conversation lists,
 * billing product IDs and the voice list from Firebase Realtime Database. The database path
 * "phoice/voice" is watched by one ValueEventListener at a time, and each snapshot reaches
 * audioListLiveData through postValue. fetchAudioList swaps the listener and onCleared detaches
 * it. The product ID lists are fixed at construction from the build flavour. The nested factory
 * builds instances with no arguments.
 */
package com.peltemex.app.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.peltemex.app.PhoiceApplication
import com.peltemex.app.dataclass.ImageConversation
import com.peltemex.app.dataclass.PdfConversation
import com.peltemex.app.dataclass.VideoConversation
import com.peltemex.app.purchase.IapConnector
import com.peltemex.app.purchase.PurchaseItem
import com.peltemex.app.widgets.BuildFlavour
import java.io.File

class HomeViewModel : ViewModel() {

    val isBillingClientConnected = MutableLiveData<Boolean>()
    val purchasedLiveSku = MutableLiveData<String?>(null)
    val modelListLiveData = MutableLiveData<Map<String, String>>()
    val useCaseListLiveData = MutableLiveData<Map<String, String>>()

    /**
     * These are plain holders with no logic in this class; each starts as null, false or an empty
     * collection.
     */
    var instalink: String? = null
    var instaUrl: String? = null
    var instaType: String? = null
    var ytUrl: String? = null
    var ytThumbnail: String? = null
    var mixerUri: Uri? = null
    var mergedVideo: Uri? = null
    var videoThumbnail: Bitmap? = null

    var imageConversations: MutableList<ImageConversation> = mutableListOf()

    var previousUri: Uri? = null
    var previousLink: String? = null

    var imageUri: Uri? = null
    var bitmap: Bitmap? = null
    var imageDesUri: Uri? = null
    var text: String? = null
    var base64Image: String? = null
    var cameraSelector: CameraSelector? = null

    var rephrasedText: String? = null

    var mediaPlayer: MediaPlayer? = null
    var videoAudio: MediaPlayer? = null

    var videoId: String? = null
    var videoStorage: String? = null

    var uploadVideoFile: File? = null
    var videoUpload: Uri? = null
    var videoPlayUri: Uri? = null
    var videoViewUri: Uri? = null

    var tempFile: File? = null
    var pdfStorage: String? = null

    var uploadPdfFile: File? = null
    var pdfUri: Uri? = null

    var audioList: MutableMap<String, HashMap<String, String>>? = mutableMapOf()

    var videoConversations: MutableList<VideoConversation> = mutableListOf()
    var pdfConversations: MutableList<PdfConversation> = mutableListOf()
    var modelList: HashMap<String, String>? = hashMapOf()
    var useCaseList: HashMap<String, String>? = hashMapOf()

    /**
     * The flavour is read once per instance, so each of these lists keeps the value chosen at
     * construction.
     */
    val nonConsumablesList =
        if (PhoiceApplication.flavour() == BuildFlavour.PHOICE) listOf("phoice_lifetime") else listOf(
            "piccybot_lifetime"
        )
    val consumablesList =
        if (PhoiceApplication.flavour() == BuildFlavour.PHOICE) listOf("") else listOf(
            "piccybot_live_1h",
            "piccybot_live_2h",
            "piccybot_live_5h",
        )
    val subsList =
        if (PhoiceApplication.flavour() == BuildFlavour.PHOICE) listOf("phoice_monthly") else listOf(
            "piccybot_monthly", "piccybot_yearly"
        )

    // Map each live session product ID to its session duration in milliseconds
    val liveSessionDurations: Map<String, Long> = mapOf(
    "piccybot_live_1h" to 1 * 60 * 60 * 1000L,
    "piccybot_live_2h" to 2 * 60 * 60 * 1000L,
    "piccybot_live_5h" to 5 * 60 * 60 * 1000L
    )

    var isChatImage: Boolean? = false
    var chatResponse: String? = null
    var chatDescription: String? = null

    var chatAudioFile: File? = null

    var imageConversationChat: MutableList<ImageConversation> = mutableListOf()
    var videoConversationChat: MutableList<VideoConversation> = mutableListOf()

    var chatImageUri: Uri? = null
    var chatBase64Image: String? = null

    var chatVideoUri: Uri? = null
    var chatMergedVideo: Uri? = null

    var pdfConversationChat: MutableList<PdfConversation> = mutableListOf()

    var piccybotValidKey: String? = null
    var registerToken: String? = null
    var pendingLiveSku: String? = null


    var iapConnector: IapConnector? = null
    var purchaseItems: ArrayList<PurchaseItem> = ArrayList()
    /**
     * This holds the string "Unsubscribed" until some other code assigns a token.
     */
    var purchaseToken: String = "Unsubscribed"
    var isProductPurchased: MutableLiveData<Boolean> = MutableLiveData()
    var isProductSubscribed: MutableLiveData<Boolean> = MutableLiveData()

    val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    private val _audioListLiveData = MutableLiveData<HashMap<String, HashMap<String, Any>>>()
    /**
     * The getter hands out the private MutableLiveData itself, so any holder of this property can
     * also post to it.
     */
    val audioListLiveData: MutableLiveData<HashMap<String, HashMap<String, Any>>>
        get() = _audioListLiveData
    /**
     * This is the fallback posted when a snapshot is null, empty or not a map, and the base for
     * finding keys that were removed.
     */
    private var lastKnownValue: HashMap<String, HashMap<String, Any>> = hashMapOf()

    val ytModel = listOf("googleflashlite", "googleflash")

    // Firebase instances
    private val database: FirebaseDatabase = FirebaseDatabase.getInstance()
    /**
     * The same path is used for both flavours.
     */
    private val audioDatabaseReference: DatabaseReference = database.getReference("phoice/voice")
    private var audioListener: ValueEventListener? = null

    init {
        // The listener is attached at construction, so audioListLiveData fills without any call
        // from the UI. It is removed when the ViewModel is cleared.
        fetchAudioList()
    }

    fun setModelList(modelList: Map<String, String>?) {
        // postValue may be called from any thread, and delivery happens on the main thread. A null
        // argument is passed through, so observers can receive null.
        modelListLiveData.postValue(modelList)
    }

    fun setUseCaseList(useCaseList: Map<String, String>?) {
        useCaseListLiveData.postValue(useCaseList)
    }

    fun fetchAudioList() {
        // Each call (Settings calls it on every resume) replaces the listener of the call before.
        audioListener?.let { audioDatabaseReference.removeEventListener(it) }
        // addValueEventListener returns the listener it was given, and keeping it is what lets the
        // next call or onCleared remove it.
        audioListener = audioDatabaseReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Only the outer HashMap type is checked at run time, so inner values are not
                // verified. Any other snapshot value, or null, takes the else branch below.
                val liveData = dataSnapshot.value as? HashMap<String, HashMap<String, Any>>
                if (liveData != null && liveData.isNotEmpty()) {
                    // For example, a last known key set of {a, b} and a new key set of {a} give
                    // {b}.
                    val deletedKeys = lastKnownValue.keys.subtract(liveData.keys) // Find the difference
                    // Keys were removed: post the new data without replacing the last known value
                    deletedKeys.forEach { key ->
                        if ( liveData[liveData.keys.firstOrNull()] != null )
                            _audioListLiveData.postValue(liveData)
                        return
                    }
                    // This is reached only when no key was removed, for example when keys {a}
                    // become {a, c}.
                    lastKnownValue = liveData // Update the last known value
                    _audioListLiveData.postValue(liveData)
                }
                else _audioListLiveData.postValue(lastKnownValue)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // Nothing is posted here, so observers keep the last value they received.
                Log.e("HomeViewModel", "Database error: ${databaseError.message}")
            }
        })
    }

    override fun onCleared() {
        audioListener?.let { audioDatabaseReference.removeEventListener(it) }
    }

    // Keeps a single item per SKU once more than two items are present
    fun purchaseItemsDuplicateFix() {
        // Lists of two or fewer items are left unchanged even if they contain duplicates.
        if (purchaseItems.size > 2) {
            val skus = purchaseItems.map { it.sku }.toSet()
            // associateBy keeps the last item for each SKU, in the order each SKU first appeared.
            // For example, [A1, B, A2] becomes [A2, B].
            purchaseItems = ArrayList(
                purchaseItems.filter { skus.contains(it.sku) }.associateBy { it.sku }.values
            )
        }
    }

    fun isLiveSku(sku: String): Boolean {
        // This checks against the three IDs in liveSessionDurations whatever the flavour, so it
        // returns false for any Phoice product.
        return liveSessionDurations.containsKey(sku)
    }

    class HomeViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts HomeViewModel or any supertype of it. Any other class
            // throws.
            if (!modelClass.isAssignableFrom(HomeViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            // The application passed to the factory is not used, and the cast holds because the
            // check above passed.
            @Suppress("UNCHECKED_CAST")
            return HomeViewModel() as T
        }
    }
}
