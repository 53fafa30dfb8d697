/*
 * Declares the backend endpoints as Retrofit calls. Paths are relative to the base URL chosen in
 * RetrofitClient, and nothing is sent until a returned Call is executed or enqueued. The signed
 * endpoints take the three signing headers as arguments, so callers compute a fresh timestamp and
 * signature for each request; the other endpoints send only a body.
 */
package com.peltemex.app.retrofit

import com.peltemex.app.dataclass.AppValidRequest
import com.peltemex.app.dataclass.AudioRequest
import com.peltemex.app.dataclass.AuthorizationKey
import com.peltemex.app.dataclass.ImageRequest
import com.peltemex.app.dataclass.ImageResponse
import com.peltemex.app.dataclass.RefreshRequest
import com.peltemex.app.dataclass.RefreshResponse
import com.peltemex.app.dataclass.RegisterRequest
import com.peltemex.app.dataclass.RegisterResponse
import com.peltemex.app.dataclass.ValidatePurchaseRequest
import com.peltemex.app.dataclass.ValidatePurchaseResponse
import com.peltemex.app.dataclass.VideoLinkResponse
import com.peltemex.app.dataclass.VideoRequest
import com.peltemex.app.dataclass.VideoResponse
import com.peltemex.app.dataclass.VoiceModel
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Signed calls carry X-Device-Id, X-Timestamp (Unix seconds) and X-Signature, an HMAC-SHA256 keyed
 * by the device secret: over "GET" + timestamp in Base64 for GET calls, over the JSON body +
 * timestamp in hex for the refresh.
 */
interface ApiService {

    /**
     * The reply is read as raw JSON holding a boolean "status".
     */
    @POST("app/validate")
    fun getPiccyAppValidation(@Body request: AppValidRequest): Call<ResponseBody>

    /**
     * Sends only the body; no signing or Authorization header is added here.
     */
    @POST("device/register")
    fun getRegisteredDevice(@Body request: RegisterRequest): Call<RegisterResponse>

    /**
     * The signature must be computed over this same body as Gson writes it, so any change to
     * RefreshRequest's fields changes the signed text.
     */
    @POST("device/refresh")
    fun getRefreshToken(
        @Header("X-Device-Id") deviceId: String,
        @Header("X-Timestamp") timestamp: String,
        @Header("X-Signature") signature: String,
        @Body body: RefreshRequest
    ): Call<RefreshResponse>

    /**
     * Signed like getValidKey and also given the Authorization header; the reply is parsed into
     * VoiceModel.
     */
    @GET("models")
    fun getPiccyModel(
        @Header("X-Device-Id") deviceId: String,
        @Header("X-Timestamp") timestamp: String,
        @Header("X-Signature") signature: String,
        @Header("Authorization") authorization: String
    ): Call<VoiceModel>

    /**
     * authorization is the stored access token, "Bearer " included.
     */
    @GET("key")
    fun getValidKey(
        @Header("X-Device-Id") deviceId: String,
        @Header("X-Timestamp") timestamp: String,
        @Header("X-Signature") signature: String,
        @Header("Authorization") authorization: String
    ): Call<AuthorizationKey>

    /**
     * The image and video requests add no headers of their own.
     */
    @POST("image")
    fun getPiccyImage(@Body request: ImageRequest): Call<ImageResponse>

    @POST("video")
    fun getPiccyVideo(@Body request: VideoRequest): Call<VideoResponse>

    /**
     * The body is the audio file itself.
     */
    @POST("audio")
    fun getPiccyAudio(@Body request: AudioRequest): Call<ResponseBody>

    /**
     * The answer's gs_uri is what a later getPiccyVideo sends as the file URI.
     */
    @Multipart
    @POST("video/upload")
    fun uploadVideo(@Part file: MultipartBody.Part): Call<VideoLinkResponse>

    /**
     * Purchase validation also sends only its body.
     */
    @POST("purchase/validate")
    fun validatePurchase(@Body request: ValidatePurchaseRequest): Call<ValidatePurchaseResponse>
}
