/*
 * Launch screen that decides whether the device still has to register with the backend, then
 * checks the app's signing certificate with the server before moving on. If no access token is
 * stored, it requests a Play Integrity token and, on success, starts the splash animation and
 * sends the token and ANDROID_ID to the registration endpoint. If a token is stored, it goes
 * straight to the animation. In both cases, one second after the animation starts, the certificate
 * hash computed at the end of onCreate is posted for validation, and a true status opens
 * onboarding or main. Registration and validation run as separate requests, and validation does
 * not wait for the registration reply; shared results go through SharedPreferencesHelper.
 */
package com.peltemex.app.activity.splashscreen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.peltemex.app.dataclass.AppValidRequest
import com.peltemex.app.dataclass.RegisterRequest
import com.peltemex.app.dataclass.RegisterResponse
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.activity.onboarding.OnBoardingActivity
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.R
import com.peltemex.phoice.databinding.ActivitySplashScreenBinding
import java.security.MessageDigest
import java.security.SecureRandom
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the logo while registration and validation run; it never navigates until the validation
 * call returns status true.
 */
class SplashScreen : AppCompatActivity() {
    private lateinit var binding : ActivitySplashScreenBinding

    private lateinit var viewModel: HomeViewModel

    companion object {
        val TAG = "Splash Screen"
        /**
         * Cloud project number sent with every integrity token request built in
         * requestIntegrityToken.
         */
        private const val PROJECT_NUMBER: Long = 838626293570
    }

    private lateinit var appImage: ImageView
    /**
     * Base64 hash of the first signing certificate, or null if the lookup threw; set synchronously
     * in onCreate, so it is ready before any delayed validation reads it.
     */
    private var appKey: String? = null

    /**
     * Assigned only just before startActivity in the validation callback.
     */
    internal lateinit var splashIntent: Intent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initializeViewModel()

        Log.d(TAG, "network: ${isNetworkAvailable(this)}")
        val window = window
        binding.appImage.contentDescription = getString(R.string.loading_piccybot)

        // Clear any flags that set the status bar to be transparent
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // Keep the screen on and let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        @Suppress("DEPRECATION")
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)


        appImage = binding.appImage
        val getAccessToken = SharedPreferencesHelper.accessToken
        // Any null or empty stored access token counts as an unregistered device and triggers the
        // integrity and registration path.
        if ((getAccessToken?.isEmpty() == true) || SharedPreferencesHelper.accessToken == null || SharedPreferencesHelper.accessToken == ""){
            // Request the integrity token
            requestIntegrityToken(
                context = this,
                onSuccess = { integrityToken, nonce ->
                    showImageAnimation()
                    Log.d(TAG, "requestIntegrityTokenNonce: $nonce")
                    val deviceId = getDeviceId(this)
                    SharedPreferencesHelper.deviceId = deviceId
                    registerToken = integrityToken
                    SharedPreferencesHelper.integrityToken = integrityToken
                    getRegisterServer(integrityToken, deviceId)
                },
                onFailure = { exception ->
                    Log.e(TAG, "requestIntegrityTokenError: ", exception)
                    // As with a failed validation, the screen stays open with a retry message.
                    Toast.makeText(this, "Please Try-again", Toast.LENGTH_SHORT).show()
                }
            )
        }
        else{
            // Already registered: the device id is refreshed and validation is reached through the
            // animation, with no integrity request.
            val deviceId = getDeviceId(this)
            showImageAnimation()

            SharedPreferencesHelper.deviceId = deviceId
            Log.d(TAG, "requestIntegrityDeviceID: ${SharedPreferencesHelper.deviceId}")
        }

        // This runs before any posted or listener callback, because those run on the main looper
        // only after onCreate returns.
        appKey = getAppSignature(this)
        SharedPreferencesHelper.piccyValidKey = appKey

    }

    private fun initializeViewModel() {
        val factory = HomeViewModel.HomeViewModelFactory(application)
        viewModel = ViewModelProvider(this,factory)[HomeViewModel::class.java]
    }

    /**
     * Holds the last integrity token delivered to the success callback in onCreate.
     */
    private var registerToken: String? = null

    /**
     * Uses the deprecated activeNetworkInfo; returns false when there is no active network. Here
     * the result is only logged.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Posts the trimmed certificate hash and routes on the boolean "status" field of the JSON
     * reply.
     */
    fun getAppValidServer() {
        val request = AppValidRequest(appKey?.trim())
        Log.d(TAG, "getImageServer: $request")

        val baseImgUrl = "https://www.api-host.example/"
        // The client is re-initialized before each use; if imageApiService is null, no request is
        // sent and no message is shown.
        RetrofitClient.initialize(baseImgUrl)
        val imghomeList = RetrofitClient.imageApiService?.getPiccyAppValidation(request)


        imghomeList?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    try {
                        // The body can be read only once, so it is turned into a string a single
                        // time here.
                        val appkeyDetails = response.body()?.string()
                        Log.d(TAG, "appkeyvalue: $appkeyDetails")
                        // JSONObject throws on non-JSON text, and getBoolean throws when "status"
                        // is missing or not a boolean; both end in the catch below with the screen
                        // left open.
                        val appKeys = appkeyDetails?.let { JSONObject(it) }
                        val appkeyStatus = appKeys?.getBoolean("status")
                        Log.d(TAG, "appKey status: $appkeyStatus")
                        // A null body gives a null status, which is not true, so it falls to
                        // finishAffinity just like false.
                        if (appkeyStatus == true){
                                    // The stored onBoard flag picks onboarding over the main
                                    // screen.
                                    if (SharedPreferencesHelper.onBoard){
                                        splashIntent = Intent(this@SplashScreen, OnBoardingActivity::class.java)
                                        // The launch extras, possibly null, are forwarded as a
                                        // Bundle under "push" so the next screen can read them.
                                        splashIntent.putExtra("push", intent.extras)
                                        startActivity(splashIntent)
                                        finish()
                                    } else{
                                        // Start main activity
                                        splashIntent = Intent(this@SplashScreen, MainActivity::class.java)
                                        splashIntent.putExtra("push", intent.extras)
                                        startActivity(splashIntent)
                                        finish()
                                    }
                        }else{
                            // Closes this activity and the ones below it in the task.
                            finishAffinity()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // runOnUiThread keeps the toast on the main thread, whatever thread delivers
                    // the callback.
                    runOnUiThread {
                        Toast.makeText(this@SplashScreen, "Please Try-again", Toast.LENGTH_SHORT).show()
                    }
                    Log.e(TAG, "Error sending request: ${response.code()} ${response.message()}")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Handle failure
                Log.e(TAG, "Error sending request: ${t.message}")
                runOnUiThread {
                    Toast.makeText(applicationContext, "Please Try-again", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * On API 28 and later it reads apkContentsSigners; on older versions it reads the deprecated
     * signatures. Only the first entry is hashed.
     */
    fun getAppSignature(context: Context): String? {
        var signature: String? = null
        val packageInfo: PackageInfo
        try {
            packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
            )
            //Get all signatures
            val signatures =
                if (Build.VERSION.SDK_INT >= 28) packageInfo.signingInfo?.apkContentsSigners else packageInfo.signatures

            //Generate a hash code that identifies the certificate
            val digest = MessageDigest.getInstance("SHA")
            // get(0) throws on an empty array, and the catch then leaves the result null.
            signatures?.get(0)?.toByteArray()?.let { digest.update(it) }
            // Base64.DEFAULT ends the text with a line break, which is why getAppValidServer trims
            // the key before sending it.
            signature = Base64.encodeToString(digest.digest(), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return signature
    }

    /**
     * Called from onCreate or from the integrity success listener, both on the main thread, so the
     * no-argument Handler posts to the main looper.
     */
    private fun showImageAnimation() {
        val anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        appImage.visibility = View.VISIBLE
        appImage.startAnimation(anim)

        // After 1000 ms the image is hidden and validation starts; every path to the next screen
        // passes through here.
        Handler().postDelayed({
            appImage.visibility = View.GONE
            getAppValidServer()
        },1000)
    }


    /**
     * Each call creates a new manager and a new nonce and reports through exactly one of the two
     * callbacks.
     */
    fun requestIntegrityToken(
        context: Context,
        onSuccess: (String, String) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Initialize a integrity manager
        val integrityManager: IntegrityManager = IntegrityManagerFactory.create(context)
        // The same nonce goes into the request and back to onSuccess, so the caller can relate the
        // token to it.
        val nonce = generateNonce()

        // Request the integrity token by providing a nonce
        val integrityTokenResponse: Task<IntegrityTokenResponse> = integrityManager.requestIntegrityToken(
            IntegrityTokenRequest.builder()
                .setCloudProjectNumber(PROJECT_NUMBER)
                .setNonce(nonce)
                .build())

        // Handle success or failure
        integrityTokenResponse.addOnSuccessListener { response ->
            val token = response.token()
            // Integrity token is available, return it asynchronously
            if (!token.isNullOrEmpty()) {
                // A null or empty token is reported through onFailure, so callers can rely on a
                // non-empty token here.
                onSuccess(token,nonce)

            } else {
                // Handle empty token case
                onFailure(Exception("Empty token received"))
            }
        }.addOnFailureListener { exception ->
            // Handle errors
            Log.e(TAG, "Integrity request failed", exception)
            // The listener logs the error here and then forwards it, so the caller's handler in
            // onCreate logs it a second time.
            onFailure(exception)
        }
    }


    /**
     * Returns the platform value of Settings.Secure.ANDROID_ID, which is stored and sent as the
     * device id.
     */
    fun getDeviceId(context: Context): String {
        // Retrieve the device ID from Settings.Secure
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return androidId
    }


    /**
     * Produces a URL-safe nonce for the integrity request.
     */
    fun generateNonce(): String {
        val secureRandom = SecureRandom()
        val bytes = ByteArray(32) // Generate 32 random bytes
        secureRandom.nextBytes(bytes)
        // 32 bytes are 256 bits; at six bits per character with no padding or wrapping, that gives
        // 43 characters.
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun getRegisterServer(token: String,deviceId: String) {
       // Runs 100 ms later on the main looper, independent of the one-second validation timer.
       Handler().postDelayed({
           val baseImgUrl = "https://www.api-host.example/"
           RetrofitClient.initialize(baseImgUrl)

           // The request carries the literal platform "android", the device id and the integrity
           // token.
           val request = RegisterRequest("android",deviceId,token)

           Log.d(TAG, "requestIntegrityTokenRequest: $request")
           val integrityServer = RetrofitClient.imageApiService?.getRegisteredDevice(request)

           integrityServer?.enqueue(object : Callback<RegisterResponse> {
               override fun onResponse(
                   call: Call<RegisterResponse>,
                   response: Response<RegisterResponse>
               ) {
                   if (response.isSuccessful) {
                       val categories = response.body()
                       // Stored with the Bearer prefix; a non-empty value makes the next launch
                       // skip the integrity path at the check in onCreate.
                       SharedPreferencesHelper.accessToken = "Bearer ${categories?.access_token}"
                       SharedPreferencesHelper.refreshToken = categories?.refresh_token
                       // The refresh token and device secret are stored as-is, and may be null
                       // when the body is null.
                       SharedPreferencesHelper.deviceSecret = categories?.device_secret

                       Log.d(TAG, "requestIntegrityDeviceID: ${SharedPreferencesHelper.deviceId}")
                   } else {
                       // Handle unsuccessful response
                       Log.e(TAG, "requestIntegrityToken Error sending request: ${response.code()} ${response.message()}")
                   }
               }

               // Failures only log: nothing is stored, so the next launch requests integrity and
               // registration again.
               override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
                   // Handle failure
                   Log.e(TAG, "requestIntegrityToken Error sending request: ${t.message}")

               }
           })
       },100)
    }
}
