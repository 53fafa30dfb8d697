/*
 * Receives the reply to a voice-model request and hands its models to the caller as a plain string
 * map. On success with a body, every entry of the reply's models is copied into a new map, and
 * setModels is called once, after the copy; an empty models collection gives an empty map. A 401
 * reply asks the fragment to refresh its server session through getRefreshServer. Other error
 * statuses are only logged, and a network failure shows a toast while the fragment still has a
 * context.
 */
package com.peltemex.app.fragment.settings

import android.util.Log
import android.widget.Toast
import com.peltemex.app.dataclass.VoiceModel
import com.peltemex.app.fragment.aimodel.AiModelsFragment
import javax.net.ssl.HttpsURLConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModelApiCallback(
    private val setModels: (Map<String, String>) -> Unit,
    private val fragment: SettingsFragment
) : Callback<VoiceModel> {

    override fun onResponse(call: Call<VoiceModel>, response: Response<VoiceModel>) {
        if (response.isSuccessful) {
            val voiceModel = response.body()
            Log.d(AiModelsFragment.TAG, "voicemodel: $voiceModel")

            if (voiceModel != null) {
                val modelMap = mutableMapOf<String, String>()
                voiceModel.models.forEach { model ->
                    modelMap[model.key] = model.value
                    Log.d(SettingsFragment.TAG, "voicemodelmodels: ${voiceModel.models}")
                }
                setModels(modelMap)
            } else {
                Log.e("API_ERROR", "Response body is null")
            }
        } else {
            if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                fragment.getRefreshServer()
            }
            Log.e("API_ERROR", "Request failed with status: ${response.code()}")
            // errorBody().string() reads the whole error body from the response stream, which can
            // be read only once.
            Log.e("API_ERROR", "Request failed with status: ${response.errorBody()?.string()}")
        }
    }

    override fun onFailure(call: Call<VoiceModel>, t: Throwable) {
        // No toast once the fragment is detached, as the user has left the screen.
        fragment.context?.let { Toast.makeText(it, "Download it from PlayStore", Toast.LENGTH_SHORT).show() }
        Log.e("API_ERROR", "Request failed: ${t.message}")
    }
}
