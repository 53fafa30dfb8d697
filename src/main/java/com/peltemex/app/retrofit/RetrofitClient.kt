/*
 * Holds one ApiService built for the current base URL and rebuilds it only when that URL changes,
 * reusing a single OkHttpClient across rebuilds.
 */
package com.peltemex.app.retrofit

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Callers run initialize(baseUrl) before each request and then read imageApiService, which stays
 * null until the first initialize.
 */
object RetrofitClient {
    /**
     * When this system property is set (for example http://127.0.0.1:8765/), it replaces every
     * base URL passed to initialize.
     */
    const val BACKEND_URL_PROPERTY = "phoice.backend.url"

    // Refresh signatures are computed over JSON written with HTML escaping off, so request bodies
    // must be written the same way.
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     * OkHttp applies these timeouts to each connect, read or write wait, so a response whose data
     * keeps arriving within every 120 seconds does not time out.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build()

    private var currentBaseUrl: String? = null

    var imageApiService: ApiService? = null
        private set

    /**
     * The service is rebuilt only when the base URL changes.
     */
    @Synchronized
    fun initialize(baseUrl: String) {
        val url = System.getProperty(BACKEND_URL_PROPERTY) ?: baseUrl
        // Same URL and an existing service: return at once. A system property set after a build
        // takes effect on the next initialize.
        if (url == currentBaseUrl && imageApiService != null) return
        // Retrofit requires the base URL to end in "/". Otherwise this throws, and the previous
        // service and URL stay.
        imageApiService = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            // Callbacks touch views, so they run on the main thread as on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
        currentBaseUrl = url
    }
}
