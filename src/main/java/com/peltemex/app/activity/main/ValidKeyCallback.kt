/*
 * Handles the Retrofit result of the key validation request. On success it fills the stored
 * current model from the response's default_model, but only for a user with a purchase or
 * subscription, and only when no model is stored, the stored one is empty, or it is "Default". Any
 * other stored model is kept. The key and secret are logged only as present or absent, and errors
 * are only logged.
 */
package com.peltemex.app.activity.main

import android.util.Log
import com.peltemex.app.activity.splashscreen.SplashScreen
import com.peltemex.app.dataclass.AuthorizationKey
import com.peltemex.app.helper.SharedPreferencesHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidKeyCallback : Callback<AuthorizationKey> {
    override fun onResponse(
        call: Call<AuthorizationKey>,
        response: Response<AuthorizationKey>
    ) {
        if (response.isSuccessful) {
            val authkey = response.body()
            if (SharedPreferencesHelper.isProductPurchased || SharedPreferencesHelper.isProductSubscribed
            ){
                // Example: a stored "Default" becomes the response's default_model, while any
                // other non-empty stored name stays as it is.
                if (SharedPreferencesHelper.currentModel != null) {
                    if (SharedPreferencesHelper.currentModel?.isEmpty() == true || SharedPreferencesHelper.currentModel == "Default"
                    ) {
                        SharedPreferencesHelper.currentModel = authkey?.default_model
                    }
                }else{
                    // A null stored model also takes default_model, which is itself null when the
                    // body is missing.
                    SharedPreferencesHelper.currentModel = authkey?.default_model
                }
            }
            Log.d(
                MainActivity.TAG,
                "piccyValidKeyappkey: ${if (authkey?.key != null) "[redacted]" else null}"
            )
            Log.d(
                SplashScreen.TAG,
                "piccyValidKeysecret: ${if (authkey?.secret_key != null) "[redacted]" else null}"
            )
            Log.d(
                SplashScreen.TAG,
                "piccyValidKeymodel: ${authkey?.default_model}"
            )
        } else {
            // The error path logs the body, status code and error body under one tag and leaves
            // the stored model untouched.
            Log.e(
                "piccyValidKeyError",
                "Request failed with status: ${response.body()}"
            )
            Log.e(
                "piccyValidKeyError",
                "Request failed with status: ${response.code()}"
            )
            Log.e(
                "piccyValidKeyError",
                "Request failed with status: ${response.errorBody()}"
            )
        }
    }

    override fun onFailure(call: Call<AuthorizationKey>, t: Throwable) {
        Log.e(
            "piccyValidKeyError",
            "Request failed with status: $t"
        )
    }

}
