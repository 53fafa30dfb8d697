/*
 * Fetches a list of use cases and their models from a signed server request, shows them in a
 * searchable list, and saves the user's choice in SharedPreferencesHelper. onViewCreated starts
 * getVoiceModelApi, whose callbacks put the model and use-case maps into the activity-scoped
 * HomeViewModel. The use-case LiveData observer then builds the rows, adapter and search filter. A
 * 401 on that request leads to getRefreshServer, and a 401 there leads to an integrity check and
 * getRegisterServer; each successful step saves new credentials and runs getVoiceModelApi again.
 * The loadingAi view stays visible until one of these paths hides it.
 */
package com.peltemex.app.fragment.aimodel

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.logEvent
import com.google.gson.GsonBuilder
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.activity.splashscreen.SplashScreen
import com.peltemex.app.dataclass.RefreshRequest
import com.peltemex.app.dataclass.RefreshResponse
import com.peltemex.app.dataclass.RegisterRequest
import com.peltemex.app.dataclass.RegisterResponse
import com.peltemex.app.dataclass.UseCaseModel
import com.peltemex.app.dataclass.VoiceModel
import com.peltemex.app.fragment.purchase.PurchaseFragment
import com.peltemex.app.fragment.settings.SettingsFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.app.utils.PhoiceToolBar
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.FragmentAiModelsBinding
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.HttpsURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Also serves as the toolbar listener: the back arrow closes this screen and the other toolbar
 * buttons do nothing here.
 */
class AiModelsFragment : Fragment(), PhoiceToolBar.ToolBarListener {
    internal lateinit var binding: FragmentAiModelsBinding
    internal lateinit var adapter: AIModelsAdapter
    /**
     * Maps a use-case name to its model string, as received; the selection code reads the same
     * data from sharedVM.modelListLiveData.
     */
    internal var modelsMap: Map<String, String> = mutableMapOf()
    /**
     * Maps a use-case name to the text that becomes the UseCaseModel value; the list on screen is
     * built from the LiveData copy in sharedVM.
     */
    internal var useCaseMap: Map<String, String> = mutableMapOf()
    /**
     * Scoped to the activity, so both maps outlive this fragment's view and are shared with other
     * fragments of the same activity.
     */
    private val sharedVM: HomeViewModel by activityViewModels()

    companion object {
        val TAG = "AiModelsFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAiModelsBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.background = resources.getDrawable(R.color.background_setting)
        binding.toolbar.mToolBarListener = this
        binding.toolbar.setToolBarTitle(getString(R.string.available_ai_models))
        binding.toolbar.setbackArrowDrawable()
        // Runs on every view creation. The model map is delivered before the use-case map, and
        // only the use-case callback hides the loader, because that LiveData update is what builds
        // the list below.
        getVoiceModelApi(setModels = { model ->
            Log.d(TAG, "usecasemodel: $model")
            Log.d(TAG, "usecasemodelKey: ${model.keys.firstOrNull()}")
            Log.d(TAG, "usecasemodelValue: ${model.values.firstOrNull()}")
            modelsMap = model
            sharedVM.setModelList(model)
        }, setUseCase = { useCase ->
            Log.d(TAG, "useCaseListkey: $useCase")
            useCaseMap = useCase
            sharedVM.setUseCaseList(useCase)
            binding.loadingAi.visibility = View.GONE
        })

        // Every change to the use-case map rebuilds the list, the adapter and a new search
        // watcher; tying the observer to viewLifecycleOwner stops it when the view is destroyed.
        sharedVM.useCaseListLiveData.observe(viewLifecycleOwner) { useCaseLiveData ->
            val useCaseList = mutableListOf<UseCaseModel>()
            // A null map gives an empty key list, so a free user then sees only Default.
            var keysToCheck = useCaseLiveData?.keys?.toMutableList() ?: mutableListOf()

            // Add "Default" at the 0th index if no product is purchased or subscribed
            if (!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed) {
                // Example: keys [A, B] become [Default, A, B] for a user with no purchase or
                // subscription.
                keysToCheck.add(0, "Default")
            }

            // Create the list of UseCaseModels
            for (key in keysToCheck) {
                // Default always gets an empty value, and a key missing from the map also falls
                // back to an empty string.
                val value = if (key == "Default") "" else useCaseLiveData?.get(key) ?: ""
                // The row whose key equals the stored currentSpinner is shown as selected; if no
                // key matches, no row is selected.
                val isSelected = SharedPreferencesHelper.currentSpinner == key
                useCaseList.add(UseCaseModel(key, value, isSelected))
            }

            // Set up RecyclerView
            adapter = AIModelsAdapter(useCaseList) { selectedUseCase ->
                Log.d(TAG, "useCaseList: $selectedUseCase")

                // A free user can only keep Default. Tapping Default does nothing here, and
                // tapping any other row clears currentModel and opens the purchase screen.
                if (!SharedPreferencesHelper.isProductPurchased && !SharedPreferencesHelper.isProductSubscribed) {
                    if (selectedUseCase.key != "Default") {
                        // Navigate to the PurchaseFragment when clicking on paid model if not purchased or subscribed
                        SharedPreferencesHelper.currentModel = null // Reset the currentModel
                        navigateToPurchaseFragment() // Navigate to the PurchaseFragment
                    }
                } else {
                    // Only update currentSpinner if purchased or subscribed
                    SharedPreferencesHelper.currentSpinner = selectedUseCase.key
                    // Announces the choice to accessibility services as the selected_model string
                    // followed by the key.
                    binding.aiModelsRecycler.contentDescription =
                        "${getString(R.string.selected_model)}${SharedPreferencesHelper.currentSpinner}"

                    // The model is looked up by the chosen use-case name in the model map; a name
                    // with no entry stores null as currentModel.
                    sharedVM.modelListLiveData.observe(viewLifecycleOwner) { mdlLiveData ->
                        val model = (mdlLiveData ?: emptyMap())[SharedPreferencesHelper.currentSpinner]
                        SharedPreferencesHelper.currentModel = model
                    }
                    // Closes this screen once the choice is saved.
                    activity?.onBackPressed()
                }
            }
            binding.aiModelsRecycler.layoutManager = LinearLayoutManager(requireContext())
            binding.aiModelsRecycler.adapter = adapter

            // Search functionality
            binding.searchAiModels.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Trimming and lowercasing with Locale.ROOT makes the match independent of the
                    // device language. Example: typing " AB " matches a key "xAbc".
                    val query = s.toString().trim().lowercase(Locale.ROOT)
                    // Filtering always starts from the full useCaseList rather than the last
                    // result, so deleting characters widens the match again; an empty query
                    // restores every row.
                    val filteredList = if (query.isEmpty()) {
                        useCaseList
                    } else {
                        useCaseList.filter { it.key.lowercase(Locale.ROOT).contains(query) }
                    }
                    adapter.updateList(filteredList)
                }
            })
        }
    }



    /**
     * Needs the host activity to be MainActivity; the cast throws with any other host.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).talkbackDisabled()
    }

    /**
     * Requests the model and use-case lists and, when the body parses, calls setModels first and
     * then setUseCase from the Retrofit callback. Callers put the work that ends loading, such as
     * hiding the loader, in setUseCase.
     */
    fun getVoiceModelApi(
        setModels: (Map<String, String>) -> Unit,
        setUseCase: (Map<String, String>) -> Unit
    ) {
        binding.loadingAi.visibility = View.VISIBLE
        // The client is initialized again on every call before imageApiService is read; if that
        // service is null, no request is queued and the loader stays visible.
        RetrofitClient.initialize("https://www.api-host.example/")
        // Unix time in seconds; the same string is both sent and signed, so the two must match.
        // Example: 1700000000123 ms gives "1700000000".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        // With no request body, the signed text is the literal GET followed by the timestamp. This
        // signature is sent as Base64, while getRefreshServer converts its own signature to hex.
        val calculatedSignature = generateSignature(
            "GET",
            timestamp,
            SharedPreferencesHelper.deviceSecret.toString()
        )
        val call =
            RetrofitClient.imageApiService?.getPiccyModel(
                SharedPreferencesHelper.deviceId.toString(),
                timestamp,
                calculatedSignature,
                SharedPreferencesHelper.accessToken.toString(),
            )
        call?.enqueue(object : Callback<VoiceModel> {
            override fun onResponse(call: Call<VoiceModel>, response: Response<VoiceModel>) {
                if (response.isSuccessful) {
                    val voiceModel = response.body()
                    Log.d(TAG, "voicemodel: $voiceModel")
                    // A null body only logs an error, and the loader stays visible.
                    voiceModel?.let { model ->
                        setModels(model.models.associate {
                            Log.d(
                                SettingsFragment.TAG,
                                "voicemodelmodels: ${voiceModel.models}"
                            )
                            it.key to it.value
                        })
                        setUseCase(model.useCase.associate {
                            Log.d(
                                SettingsFragment.TAG,
                                "voicemodeluseCase: ${voiceModel.useCase}"
                            )
                            it.key to it.value
                        })
                    } ?: run {
                        Log.e("API_ERROR", "Response body is null")
                    }
                } else {
                    // A 401 leaves the loader showing and starts a token refresh, which reruns
                    // this request on success and hides the loader when it fails. Any other error
                    // status hides the loader.
                    if (response.code() != HttpsURLConnection.HTTP_UNAUTHORIZED)
                        binding.loadingAi.visibility = View.GONE
                    else
                        getRefreshServer()
                    Log.e(
                        "API_ERROR",
                        "Request failed with status: ${response.code()}"
                    )
                    Log.e("API_ERROR", "Request failed with status: ${response.errorBody()?.string()}")
                }
            }

            // Network and conversion errors arrive here. The toast only shows while the fragment
            // has a context, and the loader is hidden either way.
            override fun onFailure(call: Call<VoiceModel>, t: Throwable) {
                context?.let {
                    Toast.makeText(
                        it,
                        "Download it from PlayStore",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                binding.loadingAi.visibility = View.GONE
                Log.e("API_ERROR", "Request failed: ${t.message}")
            }
        })
    }

    /**
     * Posts the refresh 100 ms later on the calling thread's looper. A success with an access
     * token runs the model fetch again; a 401 moves on to the integrity check and registration;
     * any other status shows a retry toast.
     */
    fun getRefreshServer() {
        Handler().postDelayed({
            RetrofitClient.initialize("https://www.api-host.example/")
            val refreshRequest = RefreshRequest(
                refreshToken = SharedPreferencesHelper.refreshToken
            )
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val jsonBody = GsonBuilder().disableHtmlEscaping().create().toJson(refreshRequest)
            val calculatedSignature = generateSignature(
                jsonBody,
                timestamp,
                SharedPreferencesHelper.deviceSecret.toString()
            )
            // This request expects a lowercase hex signature. Example: Base64 "AP8=" decodes to
            // bytes 00 ff and becomes "00ff".
            val refreshSignature = base64ToHex(calculatedSignature)

            // Unlike the model request, this call also carries refreshRequest, the same object
            // whose JSON was signed above.
            val call =
                RetrofitClient.imageApiService?.getRefreshToken(
                    SharedPreferencesHelper.deviceId.toString(),
                    timestamp,
                    refreshSignature,
                    refreshRequest
                )
            call?.enqueue(object : Callback<RefreshResponse> {
                override fun onResponse(
                    call: Call<RefreshResponse>,
                    response: Response<RefreshResponse>
                ) {
                    if (response.isSuccessful) {
                        val refreshResponse = response.body()
                        // The token is stored with its "Bearer " prefix, because getVoiceModelApi
                        // passes accessToken through as-is. Tokens the reply lacks are kept.
                        if (!refreshResponse?.access_token.isNullOrEmpty()) SharedPreferencesHelper.accessToken = "Bearer ${refreshResponse?.access_token}"
                        if (refreshResponse?.refresh_token != null) SharedPreferencesHelper.refreshToken = refreshResponse.refresh_token
                        // The fetch runs again only for a non-empty access token; a success reply
                        // without one leaves the loader visible.
                        if ((refreshResponse?.access_token?.length ?: 0) > 0) {
                            getVoiceModelApi(setModels = { model ->
                                Log.d(TAG, "usecasemodel: $model")
                                modelsMap = model
                                sharedVM.setModelList(model)
                            }, setUseCase = { useCase ->
                                Log.d(TAG, "useCaseListkey: $useCase")
                                useCaseMap = useCase
                                sharedVM.setUseCaseList(useCase)
                                binding.loadingAi.visibility = View.GONE
                            })
                        }
                    } else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        (activity as? MainActivity)?.requestIntegrityToken(requireActivity(),
                            onSuccess = { integrityToken, nonce ->
                                Log.d("ContentValues", "requestIntegrityTokenNonce: $nonce")
                                val deviceID = (activity as? MainActivity)?.getDeviceId(requireActivity()) ?: return@requestIntegrityToken
                                SharedPreferencesHelper.deviceId = deviceID
                                SharedPreferencesHelper.integrityToken = integrityToken
                                getRegisterServer(integrityToken, deviceID)
                            },
                            onFailure = { exception ->
                                Log.e("ContentValues", "requestIntegrityTokenError: ", exception)
                                binding.loadingAi.visibility = View.GONE
                            })
                    } else {
                        // Any status other than success or 401 shows a retry toast on the UI
                        // thread and ends loading.
                        activity?.runOnUiThread {
                            Toast.makeText(
                                activity?.applicationContext,
                                getString(R.string.please_tryagain),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        binding.loadingAi.visibility = View.GONE
                        Log.e(
                            TAG,
                            "requestIntegrityToken Error sending request: ${response.code()} ${response.message()}"
                        )
                    }
                }

                // A transport failure hides the loader and does not retry.
                override fun onFailure(call: Call<RefreshResponse>, t: Throwable) {
                    binding.loadingAi.visibility = View.GONE
                    Log.e(
                        TAG,
                        "requestIntegrityToken Error sending request: ${t.message}"
                    )
                }
            })
        }, 100)
    }

    /**
     * Registers the device with a fresh integrity token, again after a 100 ms delay. Unlike the
     * other two requests, it sends no timestamp or signature. On success it replaces all three
     * saved credentials and runs the model fetch again.
     */
    fun getRegisterServer(token: String, deviceId: String) {
        Handler().postDelayed({
            RetrofitClient.initialize("https://www.api-host.example/")
            val registerRequest = RegisterRequest(
                platform = "android",
                deviceId = deviceId,
                integrityToken = token
            )
            val call =
                RetrofitClient.imageApiService?.getRegisteredDevice(registerRequest)
            call?.enqueue(object : Callback<RegisterResponse> {
                override fun onResponse(
                    call: Call<RegisterResponse>,
                    response: Response<RegisterResponse>
                ) {
                    if (response.isSuccessful) {
                        val registerResponse = response.body()
                        // All three credentials are overwritten from the reply, unlike
                        // getRefreshServer, which keeps any token the reply lacks. The new device
                        // secret keys every later signature.
                        SharedPreferencesHelper.accessToken = "Bearer ${registerResponse?.access_token}"
                        SharedPreferencesHelper.refreshToken = registerResponse?.refresh_token
                        SharedPreferencesHelper.deviceSecret = registerResponse?.device_secret

                        // Runs the model fetch again only when the new access token is non-empty;
                        // otherwise the loader stays visible.
                        if ((registerResponse?.access_token?.length ?: 0) > 0) {
                            getVoiceModelApi(setModels = { model ->
                                Log.d(TAG, "usecasemodel: $model")
                                modelsMap = model
                                sharedVM.setModelList(model)
                            }, setUseCase = { useCase ->
                                Log.d(TAG, "useCaseListkey: $useCase")
                                useCaseMap = useCase
                                sharedVM.setUseCaseList(useCase)
                                binding.loadingAi.visibility = View.GONE
                            })
                        }
                    } else {
                        // A failed registration status ends the chain and hides the loader.
                        binding.loadingAi.visibility = View.GONE
                        Log.e(
                            TAG,
                            "requestIntegrityToken Error sending request: ${response.code()} ${response.message()}"
                        )
                    }
                }

                override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
                    binding.loadingAi.visibility = View.GONE
                    Log.e(
                        TAG,
                        "requestIntegrityToken Error sending request: ${t.message}"
                    )
                }
            })
        }, 100)
    }


    /**
     * Writes each decoded byte as two lowercase hex digits. For a Byte, %02x formats the unsigned
     * value, so -1 becomes "ff".
     */
    fun base64ToHex(base64: String): String {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Computes HMAC-SHA256 over rawBody followed by timestamp, keyed with the UTF-8 bytes of the
     * secret, and returns it as Base64 without line breaks. Example: body "GET" and timestamp
     * "1700000000" sign "GET1700000000", and the 32-byte digest becomes 44 Base64 characters.
     */
    fun generateSignature(
        rawBody: String,
        timestamp: String,
        deviceSecret: String
    ): String {
        val payload = "$rawBody$timestamp"
        val mac = Mac.getInstance("HmacSHA256")
        val secretKeySpec = SecretKeySpec(deviceSecret.toByteArray(), "HmacSHA256")
        mac.init(secretKeySpec)
        val hmacBytes = mac.doFinal(payload.toByteArray())
        return Base64.encodeToString(hmacBytes, Base64.NO_WRAP) // Base64 encoding
    }

    /**
     * Sends one analytics event whose model parameter is the saved currentModel, or the text
     * "null" when none is set.
     */
    private fun uploadDataToFirebaseAnalytics() {
        sharedVM.firebaseAnalytics.logEvent("piccybot_settings") {
            param("model",SharedPreferencesHelper.currentModel.toString())
        }
    }

    /**
     * Replaces whatever is in fragment_container and adds the transaction to the back stack, so
     * Back returns to this list. The commit runs asynchronously.
     */
    private fun navigateToPurchaseFragment() {
        val purchaseFragment = PurchaseFragment()
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, purchaseFragment)
            ?.addToBackStack(null)
            ?.commit()
        (activity as MainActivity).talkbackDisabled()
    }

    /**
     * Has the same effect as the system Back key.
     */
    override fun onToolBarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * This and the remaining toolbar callbacks do nothing on this screen.
     */
    override fun onToolBarWhatsappBtnPressed() {

    }

    override fun onToolBarEndChatBtnPressed() {

    }

    override fun onToolBarPurchaseBtnPressed() {

    }

    override fun onToolBarSettingBtnPressed() {

    }

    override fun onToolBarPhoicePurchaseBtnPressed() {

    }



    override fun onToolBarShareBtnPressed() {

    }


}
