package com.peltemex.app.notification

import android.content.Intent
import android.util.Log
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object{
        val INTENT_FILTER = "INTENT_FILTER"
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i(TAG,"New Message ---> onMessageReceived")
        val intent = Intent(INTENT_FILTER)
        // Each data entry becomes a String extra; an empty data map yields an empty bundle.
        val bundle = bundleOf(*remoteMessage.data.toList().toTypedArray())
        intent.putExtra("pushNotification", bundle)
        // Receivers must register for the INTENT_FILTER action to get this.
        sendBroadcast(intent)
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Log.d(TAG, "onNewToken: $s")
    }
}
