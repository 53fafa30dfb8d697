/*
 * Handles the Retrofit reply to a video request for a ChatFragment, reaching directly into its
 * shared view model, adapter, bindings and progress sound. On success the reply text is stored in
 * the shared view model. It is then either handed to the audio path or shown as a chat bubble, and
 * finally recorded as an assistant turn. On an error status or a failed call, it stops the
 * progress indicators, re-enables the send and mic buttons and shows a retry toast.
 */
package com.peltemex.app.fragment.chat

import android.util.Log
import android.widget.Toast
import androidx.core.view.isVisible
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.dataclass.VideoResponse
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoResponseCallback(private val chatFragment: ChatFragment) : Callback<VideoResponse> {

    override fun onResponse(
        call: Call<VideoResponse>, response: Response<VideoResponse>
    ) {
        if (response.isSuccessful) {
            val videoResponse = response.body()
            chatFragment.sharedVm.chatResponse = videoResponse?.text.toString()
            // Views are touched only inside runOnUiThread; if the fragment is detached, activity
            // is null and the whole block is skipped.
            chatFragment.activity?.runOnUiThread {

                // add response
                if (SharedPreferencesHelper.currentVoiceModel != "None") {
                    chatFragment.getAudioServer()
                } else {
                    // The position returned by addItem is kept as lastPlayedPosition and is then
                    // used to scroll to the new bubble.
                    chatFragment.lastPlayedPosition = chatFragment.adapter.addItem(
                        ChatResponse(
                            text = videoResponse?.text.toString(), isResponse = true, null, null, true
                        )
                    )
                    chatFragment.binding.chatRecycler.scrollToPosition(chatFragment.lastPlayedPosition!!)
                    chatFragment.binding.micBtn.isEnabled = true
                    chatFragment.binding.sendBtn.isEnabled = true
                    chatFragment.binding.progressBar.isVisible = false
                    chatFragment.progressMedia?.stop()
                }
            }
            // This call sits outside the runOnUiThread block, so it does not wait for the UI
            // update whenever that update is posted.
            chatFragment.addAssistantResponseForVideo(chatFragment.sharedVm.chatResponse.toString())
        } else {
            chatFragment.activity?.runOnUiThread {
                chatFragment.progressMedia?.stop()
                chatFragment.binding.progressBar.isVisible = false
                chatFragment.hideSoftKeyboard()
                chatFragment.binding.sendBtn.isEnabled = true
                chatFragment.binding.micBtn.isEnabled = true
                Toast.makeText(
                    chatFragment.activity,
                    chatFragment.getString(R.string.please_tryagain),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            Log.e(MainActivity.TAG, "Error sending request: ${response.code()} ${response.message()}")
        }
    }

    override fun onFailure(call: Call<VideoResponse>, t: Throwable) {
        Log.e(MainActivity.TAG, "Error sending request: ${t.message}")
        // Drops the newest videoConversationChat entry; the emptiness check avoids removeAt(-1),
        // since lastIndex is -1 on an empty list.
        if (chatFragment.sharedVm.videoConversationChat.isNotEmpty()) {
            chatFragment.sharedVm.videoConversationChat.removeAt(
                chatFragment.sharedVm.videoConversationChat.lastIndex
            )
        }
        chatFragment.activity?.runOnUiThread {
            Toast.makeText(
                chatFragment.activity?.applicationContext,
                chatFragment.getString(R.string.please_tryagain),
                Toast.LENGTH_SHORT
            ).show()
            chatFragment.progressMedia?.stop()
            chatFragment.binding.progressBar.isVisible = false
            chatFragment.hideSoftKeyboard()
            chatFragment.binding.sendBtn.isEnabled = true
            chatFragment.binding.micBtn.isEnabled = true
        }
    }
}
