/*
 * Handles the reply to a device registration. On success it stores the access token, refresh token
 * and device secret in SharedPreferencesHelper and, if the access token is non-empty, asks the
 * fragment to load the models through getModelApi. Failed statuses and network errors are only
 * logged, and nothing is retried.
 */
package com.peltemex.app.fragment.settings

import android.util.Log
import com.peltemex.app.dataclass.RegisterResponse
import com.peltemex.app.helper.SharedPreferencesHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterServerCallback(private val fragment: SettingsFragment) : Callback<RegisterResponse> {
    override fun onResponse(
        call: Call<RegisterResponse>,
        response: Response<RegisterResponse>
    ) {
        if (response.isSuccessful) {
            val res = response.body()
            // All three values are written whatever the reply holds: a missing access token is
            // stored as the text "Bearer null", and a missing refresh token or secret as null.
            SharedPreferencesHelper.accessToken = "Bearer " + res?.access_token
            SharedPreferencesHelper.refreshToken = res?.refresh_token
            SharedPreferencesHelper.deviceSecret = res?.device_secret
            if (res?.access_token != null && res.access_token.isNotEmpty()) {
                fragment.getModelApi { model ->
                    Log.d(SettingsFragment.TAG, "usecasemodelsettings: $model")
                }
            }

            Log.d(SettingsFragment.TAG, "requestIntegrityTokenAccessToken: " + (res?.access_token != null))
            Log.d(SettingsFragment.TAG, "requestIntegrityTokenRefreshToken: " + (res?.refresh_token != null))
            Log.d(SettingsFragment.TAG, "requestIntegrityTokenDeviceSec: " + (res?.device_secret != null))
        } else {
            Log.e(
                SettingsFragment.TAG,
                "requestIntegrityToken Error sending request: " + response.code() + " " + response.message()
            )
        }
    }

    override fun onFailure(call: Call<RegisterResponse>, t: Throwable) {
        Log.e(
            SettingsFragment.TAG,
            "requestIntegrityToken Error sending request: " + t.message
        )
    }

}
