/*
 * Receives Firebase push messages, copies their data payload into a Bundle and sends it as a local
 * broadcast under the INTENT_FILTER action. When no receiver takes the broadcast and the payload
 * has "firebasemessage", it builds a StoreNotification on the "push" channel on the main thread.
 * That notification carries the title, the message text, a banner or placeholder background and a
 * tap intent to SplashScreen. New tokens are only logged.
 */
package com.peltemex.app.notification

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.peltemex.app.activity.splashscreen.SplashScreen
import com.peltemex.phoice.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object{
        val INTENT_FILTER = "INTENT_FILTER"
        private const val TAG = "MyFirebaseMsgService"
        private const val CHANNEL_ID = "push"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i(TAG,"New Message ---> onMessageReceived")
        val intent = Intent(INTENT_FILTER)
        // Each data entry becomes a String extra, so {"title":"Sale"} gives a bundle where
        // getString("title") is "Sale".
        val bundle = bundleOf(*remoteMessage.data.toList().toTypedArray())
        intent.putExtra("pushNotification", bundle)
        // Receivers must register for the INTENT_FILTER action to get this.
        // The main screen receives it while open; with no screen to take it, the notification is posted.
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(intent) && bundle.containsKey("firebasemessage")) {
            Handler(Looper.getMainLooper()).post { postStoreNotification(bundle) }
        }
    }

    /** Built on the main thread (StoreNotification needs it); a tap opens the app through SplashScreen with the message. */
    private fun postStoreNotification(data: Bundle) {
        // The current time in milliseconds, truncated to Int, is both the notification id and the
        // value passed to activityIntent, so messages posted at different milliseconds usually get
        // different ids. The truncation can make the value negative.
        val id = System.currentTimeMillis().toInt()
        // This runs on every post, and creating the already existing "push" channel again leaves
        // that channel in place.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.app_name)).build())
        val builder = NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(NotifUtil.getIconRes(this))
            .setContentTitle(data.getString("title")).setContentText(data.getString("firebasemessage")).setAutoCancel(true)
            .setContentIntent(Utils.activityIntent(this, SplashScreen::class.java, null, id, data))
        val notification = StoreNotification(this, builder, id, data.getString("title"), data.getString("firebasemessage"),
            null, 0, null, data.getString("packageName"), CHANNEL_ID)
        val bannerUrl = data.getString("bannerUrl")
        // A missing or blank bannerUrl falls back to a bundled placeholder drawable.
        if (bannerUrl.isNullOrBlank()) notification.background(R.drawable.ic_notif_placeholder) else notification.background(bannerUrl)
        notification.build()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is only logged here; nothing stores or sends it.
        Log.d(TAG, "onNewToken: $token")
    }
}
