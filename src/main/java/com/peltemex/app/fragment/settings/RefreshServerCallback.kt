/*
 * Handles the reply to a token refresh for the settings screen and, depending on its status, saves
 * new tokens, registers the device again or asks the user to retry. A successful reply stores
 * whatever tokens it carries in SharedPreferencesHelper and, when it holds a non-empty access
 * token, asks the fragment to load models again through getModelApi. A 401 starts a new
 * integrity-token request on MainActivity. When that request succeeds, the device ID and token are
 * stored and getRegisterServer is called, which hands control to registration. Any other status
 * shows a retry toast on the UI thread.
 */
package com.peltemex.app.fragment.settings

import android.content.ContentValues
import android.util.Log
import android.widget.Toast
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.dataclass.RefreshResponse
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import javax.net.ssl.HttpsURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefreshServerCallback(private val fragment: SettingsFragment) : Callback<RefreshResponse> {

    override fun onResponse(
        call: Call<RefreshResponse>,
        response: Response<RefreshResponse>
    ) {
        if (response.isSuccessful) {
            val res = response.body()
            // Only tokens the reply carries are saved, so a reply without them keeps the stored
            // values.
            if (!res?.access_token.isNullOrEmpty()) SharedPreferencesHelper.accessToken = "Bearer " + res?.access_token
            // The access token is stored with the "Bearer " prefix already attached, so a reply
            // token abc is saved as "Bearer abc", while the refresh token is saved as it arrives.
            if (res?.refresh_token != null) SharedPreferencesHelper.refreshToken = res.refresh_token
            Log.d(SettingsFragment.TAG, "requestIntegrityTokenAccessTokenrefresh: " + (res?.access_token != null))
            Log.d(SettingsFragment.TAG, "requestIntegrityTokenRefreshTokenrefresh: " + (res?.refresh_token != null))

            // The reload uses the same non-empty check as the save above, so it happens only when
            // a new access token was just stored.
            if (res?.access_token != null && res.access_token.isNotEmpty()) {
                fragment.getModelApi { model ->
                    Log.d(SettingsFragment.TAG, "usecasemodel: $model")
                }
            }
        } else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
            (fragment.activity as? MainActivity)?.requestIntegrityToken( fragment.requireActivity(),  { token, nonce ->
                Log.d(  ContentValues.TAG,  "requestIntegrityTokenToken: " + token.isNotEmpty()  )
                Log.d(  ContentValues.TAG,  "requestIntegrityTokenNonce: $nonce"  )
                // On a 401 the device registers again with a fresh integrity token, unless the
                // fragment has been detached meanwhile. The device ID and token are stored before
                // registration starts.
                val deviceId = (fragment.activity as? MainActivity)?.getDeviceId(fragment.requireActivity()) ?: return@requestIntegrityToken
                SharedPreferencesHelper.deviceId =  deviceId
                SharedPreferencesHelper.integrityToken =  token
                fragment.getRegisterServer( token, deviceId  )
            }, { exception ->
                Log.e(  ContentValues.TAG,  "requestIntegrityTokenError: ", exception  )
            }  )

        } else {
            // The toast is posted through runOnUiThread. If the fragment is no longer attached,
            // activity is null and no toast is shown.
            fragment.activity?.runOnUiThread {
                Toast.makeText(
                    fragment.activity?.applicationContext,
                    fragment.getString( R.string.please_tryagain ),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Log.e(
                SettingsFragment.TAG,
                "requestIntegrityToken Error sending request: " + response.code() + " " + response.message()
            )
        }
    }

    override fun onFailure(call: Call<RefreshResponse>, t: Throwable) {
        Log.e(
            SettingsFragment.TAG,
            "requestIntegrityToken Error sending request: " + t.message
        )
    }
}
