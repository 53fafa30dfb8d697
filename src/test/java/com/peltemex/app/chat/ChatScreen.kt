/*
 * Helpers shared by the chat tests: they open MainActivity as a registered device, feed it
 * one-colour photos through the gallery picker, ask questions and read the chat bubbles back. Each
 * helper advances Robolectric's main looper itself, with pass() for simulated time and idleUntil
 * for answers on real threads. Bubble texts are read only after awaitBubbles has seen enough
 * items.
 */
package com.peltemex.app.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.peltemex.app.activity.main.MainActivity
import com.peltemex.app.fragment.chat.ChatFragment
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.app.idleUntil
import com.peltemex.phoice.R
import java.io.File
import java.io.OutputStream
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen as a registered device (free user, answers in French, no voice unless set). */
fun openMain(voice: String = "None"): MainActivity {
    SharedPreferencesHelper.accessToken = "Bearer stored"
    SharedPreferencesHelper.currentLang = "French"
    SharedPreferencesHelper.currentVoiceModel = voice
    // The voice id is the lowercase of the model name, so the default "None" stores "none".
    SharedPreferencesHelper.currentVoice = voice.lowercase()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    pass(600) // past the screens' 500 ms double-tap guard
    return main
}

fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** A photo file of one colour, as a gallery holds it. */
fun photo(width: Int, height: Int, color: Int): Uri {
    // Named by width alone, so two photos of the same width in one test share a file and the later
    // one overwrites it.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo_$width.jpg")
    file.outputStream().use { jpeg(width, height, color, it) }
    return Uri.fromFile(file)
}

/**
 * A uniform colour fills the whole bitmap before JPEG compression at quality 95 of 100.
 */
fun jpeg(width: Int, height: Int, color: Int, out: OutputStream) =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 95, out)

/** Taps the image-gallery card and answers the photo picker with [uri]. */
fun pickPhoto(main: MainActivity, uri: Uri) {
    main.findViewById<View>(R.id.image_gallery_card).performClick()
    // Answers the intent the card just started with RESULT_OK and the photo Uri as data; the idle
    // then runs the screen change that result triggers.
    shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    shadowOf(Looper.getMainLooper()).idle()
}

fun chat(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as ChatFragment

/** The bubbles' texts, as shown. */
fun bubbles(main: MainActivity): List<String> {
    val list = chat(main).binding.chatRecycler
    val width = list.width // laid out tall enough to hold every bubble, then back to its size
    // 20000 px is an exact height, so the list binds a child for every row that fits within it; a
    // chat taller than that would leave its later bubbles out.
    list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, width, 20000)
    list.requestLayout()
    // Reads chat_text_view from every bound child in child order; a child without that view would
    // throw here.
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.chat_text_view).text.toString() }
}

/** The bubble at [position], laid out as shown. */
fun bubble(main: MainActivity, position: Int): View {
    // Called for its layout side effect, so that the child at position exists and is bound.
    bubbles(main)
    return chat(main).binding.chatRecycler.getChildAt(position)
}

/** The main screen with a chat about a one-colour gallery photo, once its description is in. */
fun openChat(width: Int, height: Int, color: Int, voice: String = "None"): MainActivity {
    val main = openMain(voice)
    pickPhoto(main, photo(width, height, color))
    awaitBubbles(main, 2)
    return main
}

/** Types [question] and taps send (past the 500 ms double-tap guard). */
fun ask(main: MainActivity, question: String) {
    // 600 ms first, so a send that follows an earlier tap is not swallowed by the guard.
    pass(600)
    chat(main).binding.chatEditTxt.setText(question)
    chat(main).binding.sendBtn.performClick()
}

/** Runs the main looper until the chat shows [count] bubbles and waits no more. */
fun awaitBubbles(main: MainActivity, count: Int): List<String> {
    // The item count counts question bubbles as well as answers. Requiring the progress bar to be
    // GONE too means no answer is still loading when the texts are read.
    idleUntil { chat(main).adapter.itemCount >= count && chat(main).binding.progressBar.visibility == View.GONE }
    return bubbles(main)
}
