/*
 * Binds a mutable list of ChatResponse items to chat bubble rows in a RecyclerView. Assistant
 * responses sit on the left with copy, share and speaker buttons, while user messages sit on the
 * right and may show an attachment thumbnail. The list is shared with the caller: addItem appends
 * and notifies one insert, and updateSpeakerButton rewrites every item's isPlaying flag and
 * redraws all rows, so at most one speaker button is selected. Speaker and share taps are passed
 * to listeners set through the two setters, and a tap with no listener set does nothing. Thumbnail
 * taps open an image dialog, a YouTube link, a PDF or a video in another app.
 */
package com.peltemex.app.adapter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.peltemex.app.fragment.chat.ChatResponse
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import java.io.File

/**
 * qnaList is stored as the caller's own list object, so changes made outside the adapter need
 * their own notify call before the rows reflect them.
 */
class ChatAdapter(
    val qnaList: MutableList<ChatResponse>,
    val context: Context
) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {

    /**
     * Receives the ChatResponse whose speaker button was tapped; the adapter starts no playback
     * itself.
     */
    interface OnAudioPlayClicked {
        fun audioPlayClicked(response: ChatResponse)
    }

    /**
     * Stays null until setOnAudioPlayClickedListener runs, and speaker taps are ignored while it
     * is null.
     */
    private var onAudioPlayClicked: OnAudioPlayClicked? = null
    /**
     * -1 means there is no row to refresh; addItem calls notifyItemChanged on this position only
     * when it is not -1.
     */
    private var lastProgressPosition = -1
    /**
     * Public, so it can be set directly or through setOnShareClicked; share taps are ignored while
     * it is null.
     */
    var onShareBtnClick: OnSharePlayClicked? = null

    fun setOnShareClicked(listener: OnSharePlayClicked){
        this.onShareBtnClick = listener
    }

    fun setOnAudioPlayClickedListener(listener: OnAudioPlayClicked) {
        this.onAudioPlayClicked = listener
    }

    /**
     * Each view is looked up once per inflated row. Every id must exist in chat_list_item, because
     * a missing one puts null into a non-null property and the holder fails when it is built.
     */
    class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoThumbnail: ImageView = itemView.findViewById(R.id.video_thumbnail)
        val videoThumbnailContainer: CardView = itemView.findViewById(R.id.video_thumbnail_card)
        val chatTextView: TextView = itemView.findViewById(R.id.chat_text_view)
        val chatCardView: CardView = itemView.findViewById(R.id.chat_card_view)
        val shareButton: ImageView = itemView.findViewById(R.id.share_button)
        val shareResponse:ImageView = itemView.findViewById(R.id.share_response)
        val copyButton: ImageView = itemView.findViewById(R.id.copy_button)
        val speakerButton: ImageView = itemView.findViewById(R.id.speaker_button)
        val playButton: ImageView = itemView.findViewById(R.id.chat_play_btn)
        val rectangle: ImageView = itemView.findViewById(R.id.rectangle)
        val actionButtonsLayout: LinearLayout = itemView.findViewById(R.id.action_buttons_layout)

    }

    interface OnSharePlayClicked {
        fun shareClicked(response: ChatResponse)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the row gets suitable layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.chat_list_item, parent, false)
        return ChatViewHolder(view)
    }


    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val response = qnaList[position]
        // Text that is blank after trimming hides the card, so only the attachment thumbnail
        // shows; other text shows it again, as the holder may be a recycled blank one.
        if(response.text.trim().equals("")){
            holder.chatCardView.visibility = View.GONE
        }else{
            holder.chatCardView.visibility = View.VISIBLE
            holder.chatTextView.text= response.text.trim()
        }
        // The card's constraint params are changed in the two branches below and assigned back
        // after both of them, so the new constraints are applied to the view.
        val params = holder.chatCardView.layoutParams as ConstraintLayout.LayoutParams
        // Hidden first, so a recycled holder that showed an attachment does not keep it for a row
        // without one.
        holder.videoThumbnailContainer.visibility = View.GONE
        // Only non-response items show the thumbnail: those flagged newImage or newVideo, plus the
        // first row whatever its flags. For example, a user item at position 0 with both flags
        // false still shows it, but a response at position 0 never does.
        if ((response.newImage == true || response.newVideo == true || position == 0) && !response.isResponse) {
            holder.videoThumbnailContainer.visibility = View.VISIBLE
            // The play overlay is hidden for images and PDFs and is shown in every other case.
            if (response.isImage == true || response.isPdf == true){
                holder.playButton.visibility = View.GONE
            }else{
                holder.playButton.visibility = View.VISIBLE
            }

            // Prefers videoThumbnail over thumbnailUrl. thumbnail(0.1f) first shows a copy at 10%
            // of the full size while the full image loads.
            if(response.videoThumbnail != null){
                Glide.with(context)
                    .load(response.videoThumbnail)
                    .thumbnail(0.1f)
                    .into(holder.videoThumbnail)
            }else {
                Glide.with(context)
                    .load(response.thumbnailUrl)
                    .thumbnail(0.1f)
                    .into(holder.videoThumbnail)
            }

            // The listener is replaced on every bind, so it always refers to the response now
            // bound to this holder.
            holder.videoThumbnailContainer.setOnClickListener{
                if (response.isImage == true){
                    val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                    dialog.setContentView(R.layout.dialog_image_viewer)
                    val closeButton: ImageView = dialog.findViewById(R.id.closeButton)
                    val dialogImageView: ImageView = dialog.findViewById(R.id.dialogImageView)
                    Glide.with(context).load(response.thumbnailUrl).into(dialogImageView)
                    holder.videoThumbnailContainer.contentDescription = context.getString(R.string.image)

                    dialog.show()
                    closeButton.setOnClickListener { dialog.dismiss() }
                } else {
                    try {
                        // isYoutube is used as the video id. The vnd.youtube scheme needs an app
                        // that handles it, and when none does, startActivity throws and the catch
                        // opens the watch URL instead.
                        if (response.isYoutube != null && response.isYoutube!!.isNotEmpty()) {
                            try {
                                holder.videoThumbnailContainer.contentDescription = context.getString(R.string.youtube_link)
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("vnd.youtube:" + response.isYoutube)
                                    )
                                )
                            } catch (exception: Exception){
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://www.youtube.com/watch?v=${response.isYoutube}")
                                    )
                                )
                            }
                        } else if (response.isPdf == true) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(response.pdfUri, "application/pdf")
                            // The read grant lets the viewing app open pdfUri; if no app can take
                            // the intent, the user sees a toast instead.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            try {
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                Toast.makeText(
                                    context,
                                    "Unable to open pdf",
                                    Toast.LENGTH_SHORT
                                ).show()
                                Log.e("ChatAdapter", "Error open the pdf", e)
                            }
                        }else {
                            Log.d("Chat Adapter", "onBindViewHolder: "+response.thumbnailUrl)
                            // The path of thumbnailUrl is wrapped as a File and shared through the
                            // app's FileProvider authority. getUriForFile throws when the file is
                            // outside the provider's configured paths, and that exception lands in
                            // the outer catch.
                            val file = File(response.thumbnailUrl?.path.toString())
                            val uri = FileProvider.getUriForFile(
                                context,
                                context.packageName + ".fileprovider",
                                file)
                            holder.videoThumbnailContainer.contentDescription = context.getString(R.string.video)

                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(uri, "video/*")
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            context.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        // Fallback for any failure above: it passes thumbnailUrl as it is with a
                        // video type. setDataAndType replaces the data given to the constructor.
                        var intent = Intent(Intent.ACTION_VIEW, response.thumbnailUrl)
                        intent.setDataAndType(response.thumbnailUrl, "video/*")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                "Unable to play video",
                                Toast.LENGTH_SHORT
                            ).show()
                            Log.e("ChatAdapter", "Error playing video", e)
                        }
                    }
                }
            }
        }

        if(response.isResponse) {
            holder.actionButtonsLayout.visibility = View.VISIBLE
            holder.rectangle.visibility=View.GONE
            // shareResponse becomes INVISIBLE here, so it keeps its space, but GONE for user
            // items. The rectangle is the other way round.
            holder.shareResponse.visibility = View.INVISIBLE
            // A response is pinned to the parent's start with its end constraint cleared, which
            // puts it on the left.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            // The speaker is shown unless the current voice model is exactly "None".
            if (SharedPreferencesHelper.currentVoiceModel != "None") {
                holder.speakerButton.visibility = View.VISIBLE
            } else {
                holder.speakerButton.visibility = View.GONE
            }
            holder.chatCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.chatCardView.context,
                    R.color.chat_assistant_background
                )
            )
        } else {
            holder.actionButtonsLayout.visibility = View.GONE
            holder.shareResponse.visibility = View.GONE
            holder.rectangle.visibility=View.INVISIBLE
            // Mirror of the response case: the end is pinned to the parent's end and the start is
            // cleared, which puts user messages on the right.
            params.startToStart = ConstraintLayout.LayoutParams.UNSET
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

            // Set user background color
            holder.chatCardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.chatCardView.context,
                    R.color.chat_user_background
                )
            )
        }
        holder.chatCardView.layoutParams = params

        // isPlaying is nullable, and null counts as not playing.
        if (response.isPlaying == true) {
            holder.speakerButton.isSelected = true
        } else {
            holder.speakerButton.isSelected = false
        }

        holder.speakerButton.setOnClickListener {
            onAudioPlayClicked?.audioPlayClicked(response)
        }

        holder.copyButton.setOnClickListener {
            // Copies the same trimmed text the card shows.
            val text = response.text.trim()
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Chat Text", text)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(context, "Copy to Clipboard", Toast.LENGTH_SHORT).show()
        }

        holder.shareButton.setOnClickListener {
            onShareBtnClick?.shareClicked(response)
        }
    }

    override fun getItemCount(): Int = qnaList.size

    /**
     * Example: with currentPosition 2 and isPlaying true, every other item is set to false and
     * item 2 to true, so only one row is selected. Passing false clears all of them.
     * currentPosition must be a valid index, or qnaList[currentPosition] throws.
     */
    fun updateSpeakerButton(currentPosition: Int, isPlaying: Boolean) {
        for ((index, response) in qnaList.withIndex()) {
            if (index != currentPosition) {
                response.isPlaying = false
            }
        }
        qnaList[currentPosition].isPlaying = isPlaying
        // A full refresh rebinds every row, because any earlier row may have lost its playing
        // state.
        notifyDataSetChanged()
    }

    fun addItem(qnAItem: ChatResponse): Int {
        if (lastProgressPosition != -1) {
            notifyItemChanged(lastProgressPosition)
        }
        qnaList.add(qnAItem)
        // The new item's index is returned, for example 3 when the list held 3 items, so the
        // caller can scroll to it.
        val position = qnaList.size - 1
        notifyItemInserted(position)
        return position
    }
}
