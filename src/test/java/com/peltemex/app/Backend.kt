/*
 * Support shared by the Robolectric suites: a JUnit rule that owns the backend for one test, and a
 * helper that drives the main looper until a condition holds or a deadline passes.
 */
package com.peltemex.app

import android.os.Looper
import android.provider.Settings
import androidx.camera.lifecycle.ProcessCameraProvider
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.backend.BackendStub
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Runs the backend stand-in for one test and points every base URL at it; the device gets an id, as
 * a phone has. After the test, CameraX (one per process) is shut down, so that the next test starts
 * it with its own cameras. It cannot shut down while starting: a test that starts it waits for it.
 */
class Backend : ExternalResource() {
    lateinit var stub: BackendStub

    override fun before() {
        // The address actually in use is read back through url() rather than assumed from the
        // argument.
        stub = BackendStub.start(0)
        // Set before the test body, and cleared in after(), so no later test reaches a stopped
        // server. Tests that change this property mid-run rely on it being read again for each
        // request.
        System.setProperty(RetrofitClient.BACKEND_URL_PROPERTY, stub.url())
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    override fun after() {
        System.clearProperty(RetrofitClient.BACKEND_URL_PROPERTY)
        stub.stop()
        // shutdown() returns a future; get() blocks until CameraX has released everything, so the
        // next test's getInstance starts anew.
        ProcessCameraProvider.shutdown().get()
    }
}

/**
 * The longest a test waits for work on other threads (the backend stand-in's answers, ffmpeg, the
 * live session's 5 s frames): a few seconds of work even on a busy machine, so a small part of it.
 * CameraX is not waited for this way: tests block on its provider future.
 */
private const val WAIT_LIMIT_MS = 300_000L

/**
 * Runs the main looper until [done] holds, as network answers arrive (at most [WAIT_LIMIT_MS]);
 * each turn moves its clock on by [stepMs], for delayed posts.
 */
fun idleUntil(stepMs: Long = 0, done: () -> Boolean) {
    // A wall-clock deadline, not looper time: idleFor moves Robolectric's simulated clock, while
    // answers from the backend arrive on real threads.
    val end = System.currentTimeMillis() + WAIT_LIMIT_MS
    while (!done() && System.currentTimeMillis() < end) {
        // With the default stepMs of 0, only tasks already due run; a positive step also releases
        // delayed posts that fall within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        // The sleep gives background threads real time to post their results before done() is
        // checked again.
        Thread.sleep(20)
    }
    // A last idle runs whatever the final answer posted. It also runs when the deadline passed
    // without done() holding, leaving the caller's assertions to report the failure.
    shadowOf(Looper.getMainLooper()).idle()
}
