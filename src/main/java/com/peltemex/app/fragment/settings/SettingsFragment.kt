/*
 * Builds the settings screen and ties its controls to values kept in SharedPreferencesHelper.
 * Paying status (a purchase or a subscription) decides for most controls whether a change is
 * stored or the user is sent to PurchaseFragment. onViewCreated routes the row clicks to onClick,
 * fills the model, language, voice, length, speaking-rate and quality controls from stored values,
 * and starts network fetches whose results come back through separate callback classes. onClick
 * dispatches taps by view id, either opening a bottom sheet for language or voice, or replacing
 * the shared fragment container with another screen on the back stack. Backend requests are signed
 * by generateSignature, an HMAC over the body text plus a timestamp in seconds.
 */
package com.peltemex.app.fragment.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Spinner
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.gson.GsonBuilder
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.activity.splashscreen.SplashScreen
import com.peltemex.app.adapter.CustomSpinnerVideo
import com.peltemex.app.adapter.LangAdapter
import com.peltemex.app.adapter.VoiceAdapter
import com.peltemex.app.audiomixer.AudioMixerFragment
import com.peltemex.app.dataclass.RefreshRequest
import com.peltemex.app.dataclass.RegisterRequest
import com.peltemex.app.fragment.aimodel.AiModelsFragment
import com.peltemex.app.fragment.appcontrols.AppControlsFragment
import com.peltemex.app.fragment.feedback.FeedbackFragment
import com.peltemex.app.fragment.privacy.PrivacyPolicyFragment
import com.peltemex.app.fragment.privacy.TermOfUseFragment
import com.peltemex.app.fragment.purchase.PurchaseFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.notification.Constants
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentSettingsBinding
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Acts as the click listener for every settings row and as the toolbar listener, so both kinds of
 * input arrive here.
 */
class SettingsFragment : Fragment(), View.OnClickListener, PhoiceToolBar.ToolBarListener {
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Shared debounce time for several onClick branches and for the language item clicks. A tap
     * within 500 ms of the last recorded one, on any of them, is dropped.
     */
    private var lastClickTime = 0L
    /**
     * stopPlaying stops and releases this player and then sets it to null, so a second call does
     * nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set for 500 ms after a toolbar back press so that repeated presses do not trigger more than
     * one back navigation.
     */
    private var backButtonClicked = false
    /**
     * Rebuilt each time the voice sheet opens. It starts with an empty list and is filled when
     * processAudioList runs.
     */
    var voiceAdapter: VoiceAdapter? = null
    private val sharedVM: HomeViewModel by activityViewModels()
    /**
     * Clip length shown in newDurationValue. Paying users load it from storage, and the plus and
     * minus buttons keep it between 10 and 100 in steps of 10.
     */
    private var lengthValue = 40
    /**
     * minValue, maxValue and stepSize map the SeekBar's integer progress to a speaking rate.
     * Progress 0 means 0.5 and each unit adds 0.1.
     */
    private val minValue = 0.5f
    private val maxValue = 1.5f
    private val stepSize = 0.1f

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored in a lateinit field, so any member that touches binding before
        // this line runs throws.
        binding = FragmentSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All row clicks share the single onClick below, which picks a branch by comparing the
        // view id.
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding.aiLayout.setOnClickListener(this)
        binding.aiModelSelectorLayout.setOnClickListener(this)
        binding.voiceLayout.setOnClickListener(this)
        binding.speakingRateLayout.setOnClickListener(this)
        binding.appControlsLayout.setOnClickListener(this)
        binding.newDurationLayout.setOnClickListener(this)
        binding.aiModelLayout.setOnClickListener(this)
        binding.shareLayout.setOnClickListener(this)
        binding.plusButton.setOnClickListener(this)
        binding.langSystemLayout.setOnClickListener(this)
        binding.minusButton.setOnClickListener(this)
        binding.developerLayout.setOnClickListener(this)
        binding.privacyPolicy.setOnClickListener(this)
        binding.audioMixerLayout.setOnClickListener(this)
        binding.termOfUse.setOnClickListener(this)
        binding.toolbar.setWhatsappButtonDrawable()

        // The safe call skips the purchase refresh when no connector is set. The purchase flags
        // read below come from stored preferences.
        sharedVM.iapConnector?.refreshPurchases()

        // Applies only to a paying user who has no model chosen yet, meaning a stored value of
        // "Default" or empty. A null currentSpinner matches none of the three checks, so that user
        // keeps no selection here.
        if ((SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) && (SharedPreferencesHelper.currentSpinner == "Default" || SharedPreferencesHelper.currentSpinner =="" || SharedPreferencesHelper.currentSpinner?.isEmpty() == true)){
            Log.d(TAG, "modelslistkey: ${sharedVM.modelList}")
            // If the shared view model already holds a model list, the live data supplies it.
            // Otherwise the list is fetched from the network, and in both cases the first entry
            // becomes the current model.
            if(!sharedVM.modelList.isNullOrEmpty()){
                // Tied to viewLifecycleOwner, this observer fires on every emission while the view
                // exists. Each emission overwrites the stored spinner name and model with the
                // first key and value of the map.
                sharedVM.modelListLiveData.observe(viewLifecycleOwner, Observer { modelslist ->
                    val keylist = modelslist?.keys?.toMutableList() ?: arrayListOf()
                    val valuelist = modelslist?.values?.toMutableList() ?: arrayListOf()
                    SharedPreferencesHelper.currentSpinner = keylist.firstOrNull()
                    SharedPreferencesHelper.currentModel = valuelist.firstOrNull()
                    binding.selectedAiModelText.text= "${SharedPreferencesHelper.currentSpinner}"
                    Log.d(TAG, "modelslistkey: ${keylist.firstOrNull()}")
                    Log.d(TAG, "modelslistValue: ${valuelist.firstOrNull()}")
                })
            }else {
                // The model lambda is handed to ModelApiCallback together with this fragment, and
                // the callback decides when the lambda runs.
                getModelApi { modelslist ->
                    Log.d(TAG, "modelslistkey: $modelslist")
                    SharedPreferencesHelper.currentSpinner = modelslist.keys.firstOrNull()
                    SharedPreferencesHelper.currentModel = modelslist.values.firstOrNull()
                    binding.selectedAiModelText.text= "${SharedPreferencesHelper.currentSpinner}"
                }
            }
        }

        if (!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed){
            binding.toolbar.setPurchaseButtonDrawable()
        }
        // A null currentLang passes through the string template as the text "null".
        getLanguages("${SharedPreferencesHelper.currentLang}")
        // Null when the fragment has no context. In that case the slider thumb tint below is also
        // null.
        val color = context?.let { ContextCompat.getColor(it, R.color.white) }

        // This listener is attached before the switch is set a few lines below, so that set runs
        // the listener whenever it changes the checked state. For a paying user that writes
        // isExpressive back with its own value and logs analytics.
        binding.personalitySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (SharedPreferencesHelper.isProductSubscribed || SharedPreferencesHelper.isProductPurchased) {
                SharedPreferencesHelper.isExpressive = isChecked
                Log.d(TAG, "onViewCreated: $isChecked")
                uploadDataToFirebaseAnalytics()
            } else {
                // A free user cannot keep the switch on. It is turned back off and the purchase
                // screen opens.
                binding.personalitySwitch.isChecked = false
                navigateToPurchaseFragment()
            }
        }

        if ((!SharedPreferencesHelper.isProductSubscribed) && (!SharedPreferencesHelper.isProductPurchased)) {
            binding.personalitySwitch.isChecked = false
        } else {
            binding.personalitySwitch.isChecked = SharedPreferencesHelper.isExpressive
        }

        // Set up max range
        val steps = ((maxValue - minValue) / stepSize).toInt()
        // (1.5 - 0.5) / 0.1 in float arithmetic lands on 10, so the slider offers positions 0 to
        // 10, each one a 0.1 rate step.
        binding.speakingRateSlider.max = steps

        // Set value (converted to step range)
        val currentSpeakingRate = if ((SharedPreferencesHelper.isProductSubscribed) || (SharedPreferencesHelper.isProductPurchased)){
            SharedPreferencesHelper.currentSpeakingRate
        } else {
            1.0f
        }
        currentSpeakingRate?.let {
            // A stored rate of 1.0 gives (1.0 - 0.5) / 0.1 = 5. Rounding keeps a value that float
            // arithmetic puts slightly below a step (0.7 gives 1.9999) on that step. A null rate
            // leaves the slider where it was.
            val stepValue = ((it - minValue) / stepSize).roundToInt()
            binding.speakingRateSlider.progress = stepValue
        }
        // Free users get a disabled slider with no change listener. Only paying users can move it
        // and store a rate.
        if ((!SharedPreferencesHelper.isProductSubscribed) && (!SharedPreferencesHelper.isProductPurchased)) {
            binding.speakingRateCardview.isEnabled = false
            binding.speakingRateSlider.isEnabled = false
        } else {
            binding.speakingRateCardview.isEnabled = true
            binding.speakingRateSlider.isEnabled = true
            binding.speakingRateSlider.thumbTintList = color?.let { ColorStateList.valueOf(it) }
            binding.speakingRateSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // Progress 3 gives 0.5 + 0.3. Formatting to one decimal with Locale.US and
                        // parsing it back stores 0.8 rather than a float with trailing error.
                        // Locale.US keeps the decimal point, which toFloat needs.
                        val actualValue = minValue + (progress * stepSize)
                        val formatted = String.format(Locale.US, "%.1f", actualValue)
                        SharedPreferencesHelper.currentSpeakingRate = formatted.toFloat()
                        Log.d(TAG, "onProgressChanged: ${SharedPreferencesHelper.currentSpeakingRate}")
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }

        // Quality is reset to the low string for free users on every view creation. This runs
        // before handleVideoSpinner, so the spinner opens on low.
        if ((!SharedPreferencesHelper.isProductPurchased) && (!SharedPreferencesHelper.isProductSubscribed)) {
            SharedPreferencesHelper.currentQuality = getString(R.string.low)
        }

        handleVideoSpinner()
        Log.d(SettingsFragment::class.simpleName, "onViewCreated: ${sharedVM.modelList?.keys}")
        // The fetched voices are copied into the view model only when its list exists and is
        // empty. A null list makes isEmpty() == true false, so that list is left unchanged.
        getVoiceModelApi { audiolist ->
            if (sharedVM.audioList?.isEmpty() == true) {
                sharedVM.audioList = audiolist.toMutableMap()
            }
        }
        (activity as MainActivity).bottomLayout()
        // An enabled callback with an empty body consumes the system back action while this view's
        // lifecycle is started.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {}

        Log.d(TAG, "AppLanguageCode: ${getLanguageCodeFromName(requireContext(), "${SharedPreferencesHelper.currentLang}")}")
        Log.d(TAG, "AppLanguage: ${SharedPreferencesHelper.currentCode}")

        // Free users see the stored length and the fixed model label "Default". Paying users get
        // their stored length, voice and model name.
        if ((!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed)) {
            uploadDataToFirebaseAnalytics()
            binding.newDurationValue.text = 40.toString()
            binding.newDurationValue.text = "${SharedPreferencesHelper.currentlength}"
            binding.selectedAiModelText.text = "Default"
        } else {
            // The !! makes a null stored length throw for paying users. This value is the starting
            // point for the plus and minus buttons.
            lengthValue = SharedPreferencesHelper.currentlength!!
            binding.voiceText.text = SharedPreferencesHelper.currentVoiceModel
            binding.newDurationValue.text = "${SharedPreferencesHelper.currentlength}"
            binding.selectedAiModelText.text = "${SharedPreferencesHelper.currentSpinner}"
        }
    }

    @SuppressLint("Range")
    fun getLanguageCodeFromName(context: Context, languageName: String): String? {
        return Constants.getLanguages(context)
            .entries
            .firstOrNull { it.key == languageName }
            ?.value
    }


    /**
     * Registers this fragment as the toolbar listener, so back, purchase and link presses reach
     * the on-toolbar overrides below.
     */
    private fun setupToolbar() {
        binding.toolbar.apply {
            mToolBarListener = this@SettingsFragment
            setToolBarTitle(getString(R.string.settings))
            setSettingViewColor()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleVideoSpinner() {
        val listVideo = listOf(getString(R.string.low), getString(R.string.medium),getString(R.string.high))
        val customSpinnerVideo: CustomSpinnerVideo? =
            context?.let { CustomSpinnerVideo(it, listVideo) }
        binding.videoSpinner.adapter = customSpinnerVideo
        // The cast requires the adapter to be an ArrayAdapter. With no context the adapter is null
        // and the cast throws. A stored quality that is not in the list has position -1.
        binding.videoSpinner.setSelection((binding.videoSpinner.adapter as ArrayAdapter<String?>).getPosition(SharedPreferencesHelper.currentQuality))
        // The description is the quality text followed directly by the label, with no space
        // between them.
        binding.videoSpinner.contentDescription = "${SharedPreferencesHelper.currentQuality}${getString(R.string.video_quality)}"

        binding.videoSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Paying users store the chosen text directly. The if chain after it then stores
                // the same resource string again for any of the three known values.
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val item = parent.getItemAtPosition(position).toString()
                    if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
                        SharedPreferencesHelper.currentQuality = item
                        if (item == getString(R.string.low)) {
                            SharedPreferencesHelper.currentQuality = getString(R.string.low)
                        } else if (item == getString(R.string.medium)) {
                            SharedPreferencesHelper.currentQuality = getString(R.string.medium)
                        } else if (item == getString(R.string.high)){
                            SharedPreferencesHelper.currentQuality = getString(R.string.high)
                        }
                        binding.videoSpinner.contentDescription =
                            "${SharedPreferencesHelper.currentQuality}${getString(R.string.video_quality)}"
                    } else {
                        // For a free user, any pick other than low resets storage and the spinner
                        // to low, then opens the purchase screen. Selecting low by code calls this
                        // method again, and that call passes this check and does nothing.
                        if (item != getString(R.string.low)) {
                            SharedPreferencesHelper.currentQuality = getString(R.string.low)
                            val position = getPositionForItemText(binding.videoSpinner, getString(R.string.low))
                            binding.videoSpinner.setSelection(position)
                            navigateToPurchaseFragment()
                        }
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
    }

    /**
     * Sets the language label and may store the system language's display name. The label becomes
     * the system-language text when the shown text or stored language equals the system display
     * name or the system-language label. Paying users take that path only when existingLang
     * differs from currentLang; otherwise they always get the system label. Both paths log
     * analytics.
     */
    fun getLanguages(languageName:String){

            var systemLanguage: Locale? = null

            if (!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed) {    //not purchase
                uploadDataToFirebaseAnalytics()
                systemLanguage = context?.let { getSystemLanguage(it)}
                if ((binding.languageText.text == systemLanguage?.displayLanguage) || (SharedPreferencesHelper.currentLang == systemLanguage?.displayLanguage) || (SharedPreferencesHelper.currentLang == getString(R.string.system_lang))) {
                    binding.languageText.text = getString(R.string.system_lang)
                    SharedPreferencesHelper.currentLang = systemLanguage?.displayLanguage
                }
            } else {    // is purchase
                systemLanguage = context?.let { getSystemLanguage(it) }

                if ((SharedPreferencesHelper.existingLang != SharedPreferencesHelper.currentLang)) {
                    if ((binding.languageText.text == systemLanguage?.displayLanguage) || (SharedPreferencesHelper.currentLang == systemLanguage?.displayLanguage) || (SharedPreferencesHelper.currentLang == getString(R.string.system_lang))) {
                        binding.languageText.text = getString(R.string.system_lang)
                        SharedPreferencesHelper.currentLang = systemLanguage?.displayLanguage
                    } else {
                        // When a language code is stored, the label shows that language named in
                        // the system locale. Otherwise it shows the raw stored name.
                        if (SharedPreferencesHelper.currentCode != null){
                            val languageInSystemLocale = Constants.getLanguageInSystemLocale(requireContext(), "${SharedPreferencesHelper.currentCode}")
                            binding.languageText.text = languageInSystemLocale
                        }else{
                            binding.languageText.text = SharedPreferencesHelper.currentLang
                        }
                    }
                } else {
                    binding.languageText.text = getString(R.string.system_lang)
                    SharedPreferencesHelper.currentLang = systemLanguage?.displayLanguage
                }
                uploadDataToFirebaseAnalytics()
            }
    }

    //set voicelist
    fun getVoiceModelApi(setVoices: (Map<String, HashMap<String, String>>) -> Unit) {

        // RetrofitClient is initialised with the base URL on every call before its service is
        // read.
        RetrofitClient.initialize("https://api.backend.example/")

        // The timestamp is in whole seconds. The same text is sent as a header and included in the
        // signed data, so both must match.
        val now = System.currentTimeMillis() / 1000
        val timestamp = "$now"
        val rawBody = "GET"

        // For this GET request the signed body is the literal "GET", and the signature is sent in
        // Base64, unlike the hex form used for refresh. A null secret becomes the key text "null"
        // through the template.
        val signatureBase64 = generateSignature(rawBody,timestamp, "${SharedPreferencesHelper.deviceSecret}")

        val getAiModels = RetrofitClient.imageApiService?.getPiccyModel(
            deviceId = "${SharedPreferencesHelper.deviceId}",
            timestamp = timestamp,
            signature = signatureBase64,
            authorization = "${SharedPreferencesHelper.accessToken}"
        )

        getAiModels?.enqueue(
            VoiceModelCallback(
                setVoices
            )
        )
    }

    /**
     * Builds the same signed model request as getVoiceModelApi, but ModelApiCallback also receives
     * this fragment along with the lambda.
     */
    fun getModelApi(setModels: (Map<String, String>) -> Unit) {

        RetrofitClient.initialize("https://api.backend.example/")

        val now = System.currentTimeMillis() / 1000
        val timestamp = "$now"
        val rawBody = "GET"

        val signatureBase64 = generateSignature(rawBody,timestamp, "${SharedPreferencesHelper.deviceSecret}")

        val getAiModels = RetrofitClient.imageApiService?.getPiccyModel(
            deviceId = "${SharedPreferencesHelper.deviceId}",
            timestamp = timestamp,
            signature = signatureBase64,
            authorization = "${SharedPreferencesHelper.accessToken}"
        )

        getAiModels?.enqueue(
            ModelApiCallback(
                setModels,this
            )
        )
    }

    /**
     * Posts the refresh request to run after 100 ms. The no-argument Handler binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    fun getRefreshServer() {
        Handler().postDelayed({
            RetrofitClient.initialize("https://api.backend.example/")

            val refreshRequest = RefreshRequest(
                refreshToken = SharedPreferencesHelper.refreshToken,
            )

            Log.d(SplashScreen.TAG, "requestIntegrityTokenRequest")
            val timestamp = "${System.currentTimeMillis() / 1000}"

            val rawBody = GsonBuilder().disableHtmlEscaping().create().toJson(refreshRequest)

            val deviceSecret = "${SharedPreferencesHelper.deviceSecret}"
            val signatureBase64 = generateSignature(rawBody,timestamp,deviceSecret )

            // The refresh endpoint takes the same HMAC, but hex-encoded, so the Base64 result is
            // decoded and rewritten as hex.
            val signatureHex = base64ToHex(signatureBase64)
            val call = RetrofitClient.imageApiService?.getRefreshToken(
                deviceId = "${SharedPreferencesHelper.deviceId}",
                timestamp = timestamp,
                signature = signatureHex,
                body = refreshRequest
            )
            call?.enqueue(RefreshServerCallback(this))
        }, 100)
    }

    /**
     * Posts device registration after 100 ms with the same Looper requirement as getRefreshServer.
     * The request carries the platform, device id and integrity token, with no signature.
     */
    fun getRegisterServer(token: String, deviceId: String) {
        Handler().postDelayed({
            RetrofitClient.initialize("https://api.backend.example/")

            val registerRequest = RegisterRequest(
                platform = "android",
                deviceId = deviceId,
                integrityToken = token
            )

            Log.d(TAG, "requestIntegrityTokenRequest")

            val call = RetrofitClient.imageApiService?.getRegisteredDevice(registerRequest)
            call?.enqueue(
                RegisterServerCallback(
                    this
                )
            )
        }, 100)
    }

    /**
     * Each byte becomes two lowercase hex digits, and negative bytes print as their unsigned
     * value. Bytes 0x0A and 0xFF give "0aff", and a 32-byte HMAC gives 64 characters.
     */
    fun base64ToHex(base64: String): String {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * HMAC-SHA256 over rawBody followed directly by timestamp, keyed with the UTF-8 bytes of
     * deviceSecret. For "GET" and "1000" the signed text is "GET1000". The 32-byte result is
     * Base64-encoded without line breaks, giving 44 characters.
     */
    fun generateSignature(rawBody: String, timestamp: String, deviceSecret: String): String {
        val data = rawBody + timestamp
        val mac = Mac.getInstance("HmacSHA256")
        val secretKey = SecretKeySpec(deviceSecret.toByteArray(Charsets.UTF_8), "HmacSHA256")
        mac.init(secretKey)
        val hash = mac.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

    /**
     * TAG labels the log lines. newInstance returns that same text rather than a fragment.
     */
    companion object {
        val TAG = "SettingsNewFragment"

        fun newInstance(): String {
            return "SettingsNewFragment"
        }
    }
    /**
     * The audio list is fetched again each time the screen resumes. The quality description is
     * also rebuilt here, using a fixed English label instead of the string resource used
     * elsewhere.
     */
    override fun onResume() {
        super.onResume()
        sharedVM.fetchAudioList()
        binding.videoSpinner.contentDescription = "${SharedPreferencesHelper.currentQuality}Video Quality"
        (activity as MainActivity).talkbackDisabled()
    }

    /**
     * Sends one analytics event holding six current settings as strings. Null preferences are sent
     * as the text "null" because of the templates.
     */
    private fun uploadDataToFirebaseAnalytics(){
        val mFirebaseAnalytics: FirebaseAnalytics = sharedVM.firebaseAnalytics

        val bundle = ParametersBuilder().apply {
            this.param("voice", "${SharedPreferencesHelper.currentVoice}")
            this.param("personality", "${SharedPreferencesHelper.isExpressive}")
            this.param("sound", "${SharedPreferencesHelper.feedbackChecked}")
            this.param("speaking_rate", "${SharedPreferencesHelper.currentSpeakingRate}")
            this.param("model", "${SharedPreferencesHelper.currentModel}")
            this.param("language", "${SharedPreferencesHelper.currentLang}")
        }

        mFirebaseAnalytics.logEvent("piccybot_settings", bundle.bundle)
    }

    /**
     * Retrieves the locale of the system language.
     *
     * @param context The context used to access system resources.
     * @return The current language locale of the system.
     */
    fun getSystemLanguage(context: Context): Locale {
        // Access system resources
        val systemResources = context.resources

        // Retrieve the current configuration
        val configuration = systemResources.configuration

        // Get the first available locale from the configuration
        return configuration.locales[0]
    }

    /**
     * Returns the index of the first adapter item whose toString equals text. It returns -1 when
     * there is no adapter or no match.
     */
    fun getPositionForItemText(spinner: Spinner, text: String): Int {
        val adapter = spinner.adapter
        if (adapter == null) return -1

        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item.toString() == text) {
                return i
            }
        }

        return -1 // not found
    }

    override fun onToolBarShareBtnPressed() {
    }

    override fun onToolBarEndChatBtnPressed() {
    }

    override fun onToolBarPurchaseBtnPressed() {
        navigateToPurchaseFragment()
    }

    override fun onToolBarPhoicePurchaseBtnPressed() {
    }

    override fun onToolBarSettingBtnPressed() {
    }

    /**
     * Accessibility is enabled again before leaving. The flag lets only one back press through in
     * each 500 ms window.
     */
    override fun onToolBarBackPressed() {
        (activity as MainActivity).talkbackEnabled()
        if (!backButtonClicked) {
            backButtonClicked = true
            activity?.onBackPressed()
            Handler().postDelayed({ backButtonClicked = false }, 500)
        }
    }

    /**
     * Opens a fixed link through an ACTION_VIEW intent. startActivity throws if no installed app
     * can handle it.
     */
    override fun onToolBarWhatsappBtnPressed() {
        val url = "https://wa.me/15550100000"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    /**
     * Each navigate method replaces the shared fragment container and adds the transaction to the
     * back stack, so back returns to this screen.
     */
    private fun navigateToPrivacyPolicyFragment() {
        val destinationFragment = PrivacyPolicyFragment()
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, destinationFragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun navigateToAudioMixerFragment() {
        val destinationFragment = AudioMixerFragment()
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, destinationFragment)
            ?.addToBackStack(null)
            ?.commit()
        (activity as MainActivity).talkbackDisabled()
    }

    private fun navigateToTermofUseFragment() {
        val destinationFragment = TermOfUseFragment()
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, destinationFragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    @SuppressLint("SetTextI18n", "BatteryLife")
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.developerLayout.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                navigateToFeedbackFragment()
            }

            binding.privacyPolicy.id -> {
                navigateToPrivacyPolicyFragment()
            }

            binding.audioMixerLayout.id -> {
                if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
                    navigateToAudioMixerFragment()
                } else {
                    navigateToPurchaseFragment()
                }
            }

            binding.termOfUse.id -> {
                navigateToTermofUseFragment()
            }

            binding.appControlsLayout.id -> {
                navigateToAppControlsFragment()
            }

            binding.aiLayout.id -> {
                navigateToAiModelFragment()
            }

            binding.aiModelSelectorLayout.id -> {
                navigateToAiModelFragment()
            }

            binding.plusButton.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                if (!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed) {
                    navigateToPurchaseFragment()
                } else {
                    // Paying users step the length by 10. From 40, presses give 50 up to 100; at
                    // 100 the range check fails and nothing changes. Minus works the same way down
                    // to 10.
                    if (lengthValue in 10..90) {
                        lengthValue += 10
                        SharedPreferencesHelper.currentlength = lengthValue
                        updateValue()
                    }
                }
            }

            binding.minusButton.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                if (!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed) {
                    navigateToPurchaseFragment()
                } else {
                    if (lengthValue in 20..100) {
                        lengthValue -= 10
                        SharedPreferencesHelper.currentlength = lengthValue
                        updateValue()
                    }
                }
            }

            // For paying users this row does nothing, because the slider itself changes the rate.
            binding.speakingRateLayout.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                if (!SharedPreferencesHelper.isProductSubscribed && !SharedPreferencesHelper.isProductPurchased) {
                    navigateToPurchaseFragment()
                }
            }

            binding.langSystemLayout.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                if (!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed) {
                    navigateToPurchaseFragment()
                } else {
                    // The language sheet lists the names from getLangList, and text typed in the
                    // search box goes to LangSearchWatcher with the same adapter. With no context,
                    // the dialog and adapter are null and the safe calls skip showing the sheet.
                    val dialog = context?.let { BottomSheetDialog(it) }
                    val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_lang_layout, null)
                    val recyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.lang_recycler_view)
                    val backArrow = bottomSheetView.findViewById<ImageView>(R.id.lang_back_arrow)
                    backArrow.setOnClickListener {
                        dialog?.dismiss()
                    }
                    recyclerView.layoutManager = LinearLayoutManager(context)
                    val adapter = context?.let { LangAdapter(getLangList(), it) }
                    val editText = bottomSheetView.findViewById<EditText>(R.id.input_text)
                    editText.addTextChangedListener(LangSearchWatcher(adapter))
                    var systemLanguage: Locale? = null
                    adapter?.setOnItemClickListener(object : LangAdapter.OnClickListener {
                        override fun onItemClicked(language: String) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                return
                            }
                            lastClickTime = SystemClock.elapsedRealtime()
                            systemLanguage =
                                context?.let { getSystemLanguage(it) }
                            // A new pick is stored and the sheet closes. Picking the
                            // system-language label stores the system display name as both current
                            // and existing language, then restarts the app. The code after
                            // restartApp still runs in this callback.
                            if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
                                if (SharedPreferencesHelper.currentLang != language) {
                                    if (language == getString(R.string.system_lang)) {
                                        SharedPreferencesHelper.currentLang = systemLanguage?.displayLanguage
                                        SharedPreferencesHelper.existingLang = systemLanguage?.displayLanguage
                                        binding.languageText.text = getString(R.string.system_lang)
                                        restartApp()
                                        SharedPreferencesHelper.currentCode = getLanguageCodeFromName(requireContext(), "${systemLanguage?.displayLanguage}")
                                    } else {
                                        SharedPreferencesHelper.currentLang = language
                                        binding.languageText.text = SharedPreferencesHelper.currentLang
                                    }
                                    SharedPreferencesHelper.currentCode = getLanguageCodeFromName(requireContext(), language)
                                    uploadDataToFirebaseAnalytics()
                                    dialog?.dismiss()
                                } else {
                                    // Picking the already-stored language shows the system label
                                    // if it equals the system display name. Otherwise the sheet
                                    // just closes.
                                    if (language == systemLanguage?.displayLanguage) {
                                        binding.languageText.text = getString(R.string.system_lang)
                                        systemLanguage = context?.let { getSystemLanguage(it) }
                                         SharedPreferencesHelper.currentLang == systemLanguage?.displayLanguage
                                        SharedPreferencesHelper.currentCode = getLanguageCodeFromName(requireContext(), "${systemLanguage?.displayLanguage}")
                                    } else {
                                        binding.languageText.text = SharedPreferencesHelper.currentLang
                                        dialog?.dismiss()
                                    }
                                }
                            }
                        }
                    })
                    recyclerView.adapter = adapter
                    dialog?.setContentView(bottomSheetView)
                    // The peek height is set to the full display height, so the sheet opens at
                    // screen height instead of a partial peek.
                    val displayMetrics = DisplayMetrics()
                    activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                    val height = displayMetrics.heightPixels
                    dialog?.behavior?.peekHeight = height
                    dialog?.show()
                }
            }

            // The voice sheet opens with an empty adapter. processAudioList fills it from the live
            // data, off the main thread.
            binding.voiceLayout.id -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                val dialog = context?.let { BottomSheetDialog(it) }
                val bottomSheetView =
                    layoutInflater.inflate(R.layout.bottom_sheet_layout, null)
                val recyclerView =
                    bottomSheetView.findViewById<RecyclerView>(R.id.voice_recycler_view)
                recyclerView.layoutManager = LinearLayoutManager(context)
                voiceAdapter = context?.let { VoiceAdapter(emptyList(), HashMap(), it) }
                recyclerView.adapter = voiceAdapter
                // Handle item click
                if (sharedVM.audioList != null && sharedVM.audioList!!.isNotEmpty()) {
                    // Each voice maps to an inner map, and only its first two keys are checked.
                    // When one of them is "locked", the other is taken as the voice and its value
                    // as the URL. Keys ["locked", "v1"] give voice "v1". When the first key is not
                    // "locked", the inner map must have at least two keys.
                    voiceAdapter?.setOnItemClickListener { key, isLocked ->
                        val value = (sharedVM.audioList as HashMap<*, *>)[key] as HashMap<String, String>

                        // Check for special cases first
                        if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed) {
                            if (key != "None") {
                                SharedPreferencesHelper.currentVoiceModel = key
                                val nestedKeys = value.keys.toList()

                                // Only proceed if one of the first two keys is "locked"
                                if (nestedKeys[0] == "locked" || nestedKeys[1] == "locked") {
                                    // If first key is locked, use second key, otherwise use first key
                                    SharedPreferencesHelper.currentVoice = if (nestedKeys[0] == "locked") {
                                        nestedKeys[1]
                                    } else {
                                        nestedKeys[0]
                                    }
                                    SharedPreferencesHelper.currentVoiceUrl = value[SharedPreferencesHelper.currentVoice]
                                    binding.voiceText.text = SharedPreferencesHelper.currentVoiceModel
                                }
                            } else {
                                // Handle "None" voice case
                                SharedPreferencesHelper.currentVoiceModel = key
                                binding.voiceText.text = SharedPreferencesHelper.currentVoiceModel
                            }
                        } else {
                            // Free user logic
                            if (!isLocked) {
                                SharedPreferencesHelper.currentVoiceModel = key
                                val nestedKeys = value.keys.toList()

                                // Only proceed if one of the first two keys is "locked"
                                if (nestedKeys[0] == "locked" || nestedKeys[1] == "locked") {
                                    // If first key is locked, use second key, otherwise use first key
                                    SharedPreferencesHelper.currentVoice = if (nestedKeys[0] == "locked") {
                                        nestedKeys[1]
                                    } else {
                                        nestedKeys[0]
                                    }
                                    SharedPreferencesHelper.currentVoiceUrl = value[SharedPreferencesHelper.currentVoice]
                                    binding.voiceText.text = SharedPreferencesHelper.currentVoiceModel
                                }
                            } else {
                                navigateToPurchaseFragment()
                            }
                        }
                        // Every handled click stops any playing preview and closes the sheet,
                        // including a locked voice that sends a free user to purchase.
                        stopPlaying()
                        dialog?.dismiss()
                    }
                }
                // Process the audio list in the background whenever it changes, while this sheet is open
                sharedVM.audioListLiveData.distinctUntilChanged().observe(dialog ?: viewLifecycleOwner) { audioList ->
                    lifecycleScope.launch(Dispatchers.Default) {
                        audioList.processAudioList(this@SettingsFragment)
                    }
                }
                dialog?.setContentView(bottomSheetView)
                dialog?.show()
            }
        }
    }

    private fun stopPlaying(){
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.release()
        }
        mediaPlayer = null
    }

    /**
     * Returns the language names in the iteration order of the map that Constants returns, and
     * that order is the order shown in the sheet.
     */
    fun getLangList(): List<String> {
        return Constants.getLanguages(requireContext()).keys.toList()
    }

    /**
     * CLEAR_TASK with NEW_TASK starts MainActivity as the only activity in a new task, and finish
     * closes the current instance.
     */
    fun restartApp() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity?.startActivity(intent)
        activity?.finish()
    }


    @SuppressLint("SetTextI18n")
    private fun updateValue() {
        binding.newDurationValue.text = "${SharedPreferencesHelper.currentlength}"
    }

    /**
     * Unlike the other screens, the purchase screen also hides the bottom navigation before the
     * fragment is replaced.
     */
    private fun navigateToPurchaseFragment() {
        (activity as MainActivity).bottomNavGone()
        val destinationFragment = PurchaseFragment()

        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, destinationFragment)
            ?.addToBackStack(null)
            ?.commit()
        (activity as MainActivity).talkbackDisabled()
    }

    /**
     * Back stack entries for the model and app-controls screens use the name
     * "settingsNewFragment", so a FragmentManager pop by that name can target them.
     */
    private fun navigateToAiModelFragment() {

        val destinationFragment = AiModelsFragment()

        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, destinationFragment)
            ?.addToBackStack("settingsNewFragment")
            ?.commit()
        (activity as MainActivity).talkbackDisabled()

    }

    private fun navigateToAppControlsFragment() {

        val destinationFragment = AppControlsFragment()

        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, destinationFragment)
            ?.addToBackStack("settingsNewFragment")
            ?.commit()
        (activity as MainActivity).talkbackDisabled()
    }

    private fun navigateToFeedbackFragment() {
        val destinationFragment = FeedbackFragment()
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, destinationFragment)
            ?.addToBackStack(null)
            ?.commit()
        (activity as MainActivity).talkbackDisabled()
    }

    /**
     * Accessibility is enabled again when the view goes away, matching the talkbackDisabled calls
     * in onResume and the navigate methods.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).talkbackEnabled()
    }
}
