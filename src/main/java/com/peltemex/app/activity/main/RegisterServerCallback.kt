/*
 * Handles the Retrofit result of a device registration request. On success it stores the returned
 * access token, with a "Bearer " prefix, along with the refresh token and device secret. It then
 * hands the secret, the device id and the stored access token to the activity's getValidKey.
 * Errors and failures are only logged.
 */
package com.peltemex.app.activity.main

import android.util.Log
import com.peltemex.app.dataclass.RegisterResponse
import com.peltemex.app.helper.SharedPreferencesHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterServerCallback(private val activity: MainActivity, private val deviceId: String) :
    Callback<RegisterResponse> {

    override fun onResponse(
        call: Call<RegisterResponse>,
        response: Response<RegisterResponse>
    ) {
        if (response.isSuccessful) {
            val responseBody = response.body()
            // If the body is null, the literal "Bearer null" is still stored.
            SharedPreferencesHelper.accessToken = "Bearer ${responseBody?.access_token}"
            SharedPreferencesHelper.refreshToken = responseBody?.refresh_token
            SharedPreferencesHelper.deviceSecret = responseBody?.device_secret
            // The stored access token is read back here, so the key request carries the prefixed
            // form; toString turns a missing secret into the text "null".
            activity.getValidKey(
                responseBody?.device_secret.toString(),
                deviceId,
                SharedPreferencesHelper.accessToken.toString()
            )
            // Each log line records only whether a value was present, as "[redacted]" or null,
            // never the value itself.
            Log.d(
                MainActivity.TAG,
                "requestIntegrityTokenAccessToken: ${if (responseBody?.access_token != null) "[redacted]" else null}"
            )
            Log.d(
                MainActivity.TAG,
                "requestIntegrityTokenRefreshToken: ${if (responseBody?.refresh_token != null) "[redacted]" else null}"
            )
            Log.d(
                MainActivity.TAG,
                "requestIntegrityTokenDeviceSec: ${if (responseBody?.device_secret != null) "[redacted]" else null}"
            )
        } else {
            Log.e(
                MainActivity.TAG,
                "requestIntegrityToken Error sending request: ${response.code()} ${response.message()}"
            )
        }
    }

    /**
     * Network or conversion failures end here: nothing is stored and getValidKey is not called.
     */
    override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
        Log.e(
            MainActivity.TAG,
            "requestIntegrityToken Error sending request: ${t.message}"
        )
    }
}
