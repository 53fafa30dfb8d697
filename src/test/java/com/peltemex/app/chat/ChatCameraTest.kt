/*
 * Drives the chat camera screen with CameraShot in place of the sensor and the camera permission
 * granted before each test. camera() waits for ChatCameraFragment and CameraX's provider, and
 * shoot() taps capture once the double-tap guard has passed. awaitBubbles then waits for the
 * backend's description of the 64 x 48 green shot. One test enters from the home camera card; the
 * other starts from a gallery chat and takes a new photo from it.
 */
package com.peltemex.app.chat

import android.Manifest
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.peltemex.app.Backend
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.fragment.camera.ChatCameraFragment
import com.peltemex.app.fragment.HomeFragment
import com.peltemex.phoice.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CameraShot::class])
class ChatCameraTest {
    @get:Rule
    val backend = Backend()

    @Before
    fun allowCamera() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

    private fun camera(main: MainActivity): View {
        // 100 ms lets the fragment transaction commit before the container is read; on failure the
        // message prints whichever fragment is there instead.
        pass(100)
        val top = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue("$top", top is ChatCameraFragment)
        ProcessCameraProvider.getInstance(main).get() // CameraX starts on its own threads
        pass(0) // the screen binds the camera once the provider is there
        return top!!.requireView()
    }

    private fun shoot(camera: View) {
        // 600 ms of simulated time clears the 500 ms guard since the last tap on this screen.
        pass(600)
        camera.findViewById<View>(R.id.btnCapture).performClick()
        pass(100) // the shot is saved, the camera closes
    }

    @Test
    fun cameraCardShotIsDescribedInTheChatAndFlashAndSwitchAct() {
        val main = openMain()
        main.findViewById<View>(R.id.image_camera_card).performClick()
        val camera = camera(main)
        val flash = camera.findViewById<ImageView>(R.id.btnFlash)
        flash.performClick()
        // Compared by constant state, which drawables loaded from the same resource share, so one
        // tap must leave the button showing R.drawable.flash.
        assertEquals(ContextCompat.getDrawable(main, R.drawable.flash)!!.constantState, flash.drawable.constantState)
        pass(600)
        camera.findViewById<View>(R.id.switch_camera).performClick()
        // The content description names the camera in use, so one tap from the default must land
        // on the front camera.
        assertEquals("Front camera", camera.findViewById<View>(R.id.switch_camera).contentDescription)
        shoot(camera)
        val shown = awaitBubbles(main, 2)
        assertEquals(View.VISIBLE, bubble(main, 0).findViewById<View>(R.id.video_thumbnail_card).visibility)
        // 64 x 48 and green are what CameraShot writes, so the answer bubble must describe exactly
        // that picture.
        assertTrue(shown[1], shown[1].contains("This photo is 64 x 48 pixels, landscape. Its main colour is green"))
        main.onBackPressedDispatcher.onBackPressed()
        pass(0)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        // Back from the chat must return home with the bottom navigation card shown again.
        assertEquals(View.VISIBLE, main.binding.bottomNavCard.visibility)
    }

    @Test
    fun chatPictureButtonTakesANewPhotoThatStartsANewConversation() {
        val main = openMain()
        pickPhoto(main, photo(200, 100, Color.BLUE))
        awaitBubbles(main, 2)
        chat(main).binding.galleryChat.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.buttonCamera).performClick()
        shoot(camera(main))
        val shown = awaitBubbles(main, 4)
        assertTrue(shown[3], shown[3].contains("This photo is 64 x 48 pixels"))
        // After the gallery photo the history also held 2 entries, one question and its answer.
        // Two again here shows the new photo started a conversation over rather than appending to
        // the old one.
        assertEquals(2, chat(main).sharedVm.imageConversationChat.size)
    }
}
