package com.peltemex.app

import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.backend.BackendStub
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Runs the backend stand-in for one test and points every base URL at it; the device gets an id, as a phone has. */
class Backend : ExternalResource() {
    lateinit var stub: BackendStub

    override fun before() {
        stub = BackendStub.start(0)
        System.setProperty(RetrofitClient.BACKEND_URL_PROPERTY, stub.url())
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    override fun after() {
        System.clearProperty(RetrofitClient.BACKEND_URL_PROPERTY)
        stub.stop()
    }
}

/** Runs the main looper until [done] holds, as network answers arrive (at most 20 s). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
