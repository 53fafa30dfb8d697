// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): only the members
// the app calls.
package com.google.firebase.ai

import android.net.ConnectivityManager
import com.google.firebase.FirebaseApp
import com.google.firebase.ai.type.LiveSession
import java.io.IOException

/** A live model: holds its settings and opens sessions. */
class LiveGenerativeModel internal constructor(private val modelName: String) {

    /** Opens a session with this model; as the real one, it cannot connect while the device is offline. */
    suspend fun connect(): LiveSession {
        val connectivity = FirebaseApp.getInstance().applicationContext.getSystemService(ConnectivityManager::class.java)
        if (connectivity?.activeNetworkInfo?.isConnected != true) {
            throw IOException("Unable to connect to the live model: the device is offline.")
        }
        // Being online is the only check here, whereas the real connect opens a WebSocket to the
        // backend.
        return LiveSession(modelName)
    }
}
