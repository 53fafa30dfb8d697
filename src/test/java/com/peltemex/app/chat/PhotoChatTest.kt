/*
 * Checks the photo chat end to end against the backend rule's server. It covers a gallery photo's
 * description, follow-up questions by button, keyboard action and speech, and trimming of the
 * stored history. It also covers copying, the full-screen viewer, ending the chat, recovery after
 * a failed request, and a recycled adapter holder. Most tests start from openChat, which leaves
 * two bubbles in place: the prompt and its answer.
 */
package com.peltemex.app.chat

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.speech.RecognizerIntent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.peltemex.app.Backend
import com.peltemex.app.adapter.ChatAdapter
import com.peltemex.app.fragment.chat.ChatResponse
import com.peltemex.app.fragment.HomeFragment
import com.peltemex.app.idleUntil
import com.peltemex.app.retrofit.RetrofitClient
import com.peltemex.phoice.R
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoChatTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun galleryPhotoIsDescribedUnderItsThumbnailWithoutAudioForVoiceNone() {
        val main = openChat(400, 200, Color.RED)
        val shown = bubbles(main)
        assertEquals("Describe this image", shown[0])
        assertEquals(View.VISIBLE, bubble(main, 0).findViewById<View>(R.id.video_thumbnail_card).visibility)
        // The backend saw the photo (its size after the chat's 300 px cap), the prompt and the language.
        assertTrue(shown[1], shown[1].startsWith("You asked: \"Describe this image\". This photo is 300 x 200 pixels"))
        assertTrue(shown[1], shown[1].contains("main colour is red") && shown[1].endsWith("(Answer language asked for: French.)"))
        // With voice "None" no audio is made: the speaker button stays hidden and the answer's
        // audioFile is null.
        assertEquals(View.GONE, bubble(main, 1).findViewById<View>(R.id.speaker_button).visibility)
        assertNull(chat(main).adapter.qnaList[1].audioFile)
    }

    @Test
    fun followUpsByTypingKeyboardAndVoiceAreAnsweredAndTheHistoryIsTrimmed() {
        val main = openChat(400, 200, Color.RED)
        val chat = chat(main)
        // An empty field is refused with a toast before any request, and no bubble is added, which
        // is why the next exchange is awaited at 4.
        chat.binding.sendBtn.performClick()
        assertEquals("Please enter your prompt", ShadowToast.getTextOfLatestToast())
        ask(main, "What colour is it?")
        // Each question adds two bubbles, so exchange n after the photo is awaited at 2n + 2 items
        // with its answer at index 2n + 1; here n = 1 gives 4 and index 3.
        assertTrue(awaitBubbles(main, 4)[3].startsWith("You asked: \"What colour is it?\". This photo is 300 x 200"))

        chat.binding.chatEditTxt.setText("Is it bright?")
        // The keyboard's send action on the field submits the same way as the send button.
        chat.binding.chatEditTxt.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(awaitBubbles(main, 6)[5].startsWith("You asked: \"Is it bright?\""))

        pass(600)
        chat.binding.micBtn.performClick()
        // The mic opens the platform speech recognizer for a result. Answering that intent with
        // EXTRA_RESULTS feeds the recognized text in as the question.
        val speech = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        pass(600) // the user speaks
        val said = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("How big is it?"))
        shadowOf(main).receiveResult(speech.intent, Activity.RESULT_OK, said)
        // The recognized text appears verbatim as the question bubble, at index 6 after three
        // earlier exchanges.
        assertEquals("How big is it?", awaitBubbles(main, 8)[6])

        ask(main, "One more?")
        awaitBubbles(main, 10)
        ask(main, "And the last?")
        assertTrue(awaitBubbles(main, 12)[11].startsWith("You asked: \"And the last?\". This photo is 300 x 200"))
        // Past 8 turns only the first and last question and answer are kept: the photo stays.
        val history = chat.sharedVm.imageConversationChat
        // Six questions have been asked, twelve messages in all, yet only six remain, each user
        // message still followed by its answer.
        assertEquals(listOf("user", "assistant", "user", "assistant", "user", "assistant"), history.map { it.role })
        // The first user message still carries the photo as a base64 JPEG data URL, so later
        // questions are still asked about it.
        assertTrue(history[0].content[0].imageUrl!!.url!!.startsWith("data:image/jpeg;base64,"))
    }

    @Test
    fun answerIsCopiedThePhotoOpensFullScreenAndEndChatGoesHome() {
        val main = openChat(200, 100, Color.BLUE)
        bubble(main, 1).findViewById<View>(R.id.copy_button).performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the answer's shown text on the clipboard unchanged.
        assertEquals(bubbles(main)[1], clipboard.primaryClip!!.getItemAt(0).text)

        bubble(main, 0).findViewById<View>(R.id.video_thumbnail_card).performClick()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        viewer.findViewById<View>(R.id.closeButton).performClick()
        // The viewer's close button must dismiss the dialog, not just hide its content.
        assertFalse(viewer.isShowing)

        val chat = chat(main)
        chat.binding.toolbar.findViewById<View>(R.id.end_chat).performClick()
        pass(100)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        // Ending the chat also empties the shared conversation held in sharedVm.
        assertTrue(chat.sharedVm.imageConversationChat.isEmpty())
    }

    @Test
    fun failedQuestionIsDroppedFromTheHistorySoTheNextOneStillWorks() {
        val main = openChat(200, 100, Color.BLUE)
        System.setProperty(RetrofitClient.BACKEND_URL_PROPERTY, "http://127.0.0.1:1/") // no server there
        ask(main, "Lost?")
        // No answer bubble comes for a failed request, so the toast is what the test waits for.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        // History is back at 2: the failed question was removed, leaving the photo prompt and its
        // answer.
        assertEquals(2, chat(main).sharedVm.imageConversationChat.size)

        System.setProperty(RetrofitClient.BACKEND_URL_PROPERTY, backend.stub.url())
        ask(main, "Still there?")
        // 5, not 6: the failed question's bubble stays in the chat, but it never got an answer.
        assertTrue(awaitBubbles(main, 5)[4].startsWith("You asked: \"Still there?\". This photo is 200 x 100"))
    }

    @Test
    fun bubbleBoundAfterABlankOneInItsHolderShowsItsText() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Phoice)
        // A blank first row hides the holder's card; the same holder is then rebound to a row with
        // real text.
        val adapter = ChatAdapter(mutableListOf(ChatResponse(" ", false), ChatResponse("An answer", true)), context)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.chatCardView.visibility)
        adapter.onBindViewHolder(holder, 1) // the holder recycled
        // Binding must set visibility in both directions; a card left GONE from the blank row
        // would hide this answer.
        assertEquals(View.VISIBLE, holder.chatCardView.visibility)
        assertEquals("An answer", holder.chatTextView.text.toString())
    }
}
