/*
 * Receives the voice list reply: on success with a body it copies each voice entry into a fresh
 * map, logs the voice names and passes the map to setVoices. Any failure is only logged, so
 * setVoices is called only on success.
 */
package com.peltemex.app.fragment.settings

import android.util.Log
import com.peltemex.app.dataclass.VoiceModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Turns the voices of a VoiceModel response into a name-to-entry map and hands it to setVoices.
 */
class VoiceModelCallback(
    private val setVoices: (Map<String, HashMap<String, String>>) -> Unit
) : Callback<VoiceModel> {

    override fun onResponse(call: Call<VoiceModel>, response: Response<VoiceModel>) {
        val voiceModel = response.body()
        // A successful status with a null body is handled as a failure and logged with its code.
        if (response.isSuccessful && voiceModel != null) {
            val voiceMap = mutableMapOf<String, HashMap<String, String>>()
            voiceModel.voices.forEach { voice ->
                voiceMap[voice.key] = voice.value
            }
            Log.d(SettingsFragment.TAG, "voicemodelvoices: ${voiceMap.keys}")
            setVoices(voiceMap)
        } else {
            Log.e("API_ERROR", "Request failed with status: ${response.code()}")
        }
    }

    override fun onFailure(call: Call<VoiceModel>, t: Throwable) {
        Log.e("API_ERROR", "Request failed: ${t.message}")
    }
}
