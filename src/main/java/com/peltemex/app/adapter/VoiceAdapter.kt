package com.peltemex.app.adapter

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.peltemex.app.cache.AudioCacheManager
import com.peltemex.app.helper.SharedPreferencesHelper
import com.peltemex.phoice.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceAdapter(
    private var keys: List<String>,
    private var audioList: HashMap<String, HashMap<String, Any>>,
    val context: Context
) : RecyclerView.Adapter<VoiceAdapter.ViewHolder>() {

    private var onItemClickListener: ((String, Boolean) -> Unit)? = null
    private var onPlayPauseClickListener: ((String, Boolean) -> Unit)? = null
    /**
     * -1 means no row is selected.
     */
    var selectedPosition = -1
    var mediaPlayer: MediaPlayer? = null
    /**
     * Counts the stops; a player still loading starts only if no stop came since its play.
     */
    private var stops = 0

    fun setOnItemClickListener(listener: (String, Boolean) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnPlayPauseClickListener(listener: (String, Boolean) -> Unit) {
        onPlayPauseClickListener = listener
    }

    fun updateData(keys: List<String>, audioList: HashMap<String, HashMap<String, Any>>) {
        this.keys = keys
        this.audioList = audioList
        Log.d("VoiceAdapter", "dummmy: $keys")
        Log.d("VoiceAdapter", "dummmy: $audioList")
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.voice_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val key = keys[position]
        val isLocked = isItemLocked(key)

        holder.voiceTxt.text = key

        holder.playPauseBtn.isSelected = (selectedPosition == position)

        // A row whose audio is not playing (stopped, finished or still loading) is drawn
        // deselected, so a click on the playing row stops it.
        if (mediaPlayer?.isPlaying != true) holder.playPauseBtn.isSelected = false
        // A recycled holder may have shown the "None" row, whose play button is hidden below.
        holder.playPauseBtn.visibility = View.VISIBLE
        // Check subscription and purchase status
        val isSubscribed = SharedPreferencesHelper.isProductSubscribed
        val isPurchased = SharedPreferencesHelper.isProductPurchased

        if (isSubscribed||isPurchased) {
            // User has a subscription or a purchase
            if (key != "None") {
                holder.playPauseBtn.background = AppCompatResources.getDrawable(context, R.drawable.play_pause_selector)
                holder.playPauseBtn.isEnabled = true

                holder.playPauseBtn.setOnClickListener {
                    val isPlaying = !holder.playPauseBtn.isSelected
                    holder.playPauseBtn.isSelected = isPlaying

                    onPlayPauseClickListener?.invoke(key, isPlaying)

                    holder.playPauseBtn.isSelected = isPlaying

                    // Switching rows stops the old audio, starts the new one, and rebinds the old
                    // row so it redraws deselected.
                    if (selectedPosition != position) {
                        if (selectedPosition != -1) stopAudio() // Stop previous audio if any
                        playAudio(holder, key)
                        val previousPosition = selectedPosition
                        selectedPosition = position
                        notifyItemChanged(previousPosition) // Refresh previously selected item
                    } else {
                        // Same row: the toggled state decides between playing again and stopping.
                        if (isPlaying) {
                            playAudio(holder, key) // Start playing the audio
                        } else {
                            stopAudio() // Stop the audio if it's not playing
                        }
                    }
                }
            } else {
                // The "None" entry has no audio, so its play button is hidden.
                holder.playPauseBtn.visibility = View.GONE
            }
        } else if (!isSubscribed && !isPurchased){
            // User has neither a subscription nor a purchase
            if (isLocked) {
                // Locked rows show a lock icon and get no play handler; the item click still
                // reports them as locked.
                holder.playPauseBtn.background =
                    AppCompatResources.getDrawable(context, R.drawable.lock_circle)
                holder.playPauseBtn.isEnabled = true
            } else {
                holder.playPauseBtn.background = AppCompatResources.getDrawable(context, R.drawable.play_pause_selector)
                holder.playPauseBtn.isEnabled = true

                holder.playPauseBtn.setOnClickListener {
                    val isPlaying = !holder.playPauseBtn.isSelected
                    holder.playPauseBtn.isSelected = isPlaying

                    onPlayPauseClickListener?.invoke(key, isPlaying)

                    holder.playPauseBtn.isSelected = isPlaying

                    if (selectedPosition != position) {
                        if (selectedPosition != -1) stopAudio() // Stop previous audio if any
                        playAudio(holder, key)
                        val previousPosition = selectedPosition
                        selectedPosition = position
                        notifyItemChanged(previousPosition) // Refresh previously selected item
                    } else {
                        if (isPlaying) {
                            playAudio(holder, key) // Start playing the audio
                        } else {
                            stopAudio() // Stop the audio if it's not playing
                        }
                    }
                }
            }
        }

        // Set click listener for the main item
        holder.itemView.setOnClickListener {
            // `isLocked` is passed along so the listener can gate selection.
            onItemClickListener?.invoke(key, isLocked)
        }
    }

    override fun getItemCount(): Int = keys.size

    private fun isItemLocked(key: String): Boolean {
        val itemData = audioList[key]
        // A missing entry, or a "locked" value that isn't a Boolean, counts as unlocked.
        return itemData?.get("locked") as? Boolean ?: false
    }

    private fun playAudio(holder: ViewHolder, key: String) {
        val itemData = audioList[key]
        val url = itemData?.let {
            // `first` throws NoSuchElementException when the entry holds no key except "locked";
            // every other key is expected to map to an audio URL string.
            val firstKey = it.keys.first { key -> key != "locked" } // Get the first key that is not "locked"
            it[firstKey] as? String // Return the corresponding URL
        }

        url?.let {
            // Releases any earlier player before a new one is created, so at most one is stored at
            // a time.
            stopPlaying()
            val stopsAtPlay = stops
            // Check if the audio URL is cached
            val cachedPath = AudioCacheManager.getAudioUrl(key)
            // A cached path takes precedence over the remote URL.
            val dataToPlay = cachedPath ?: it

            // `prepare()` blocks until the source is ready, so it runs on the IO dispatcher.
            // `this.mediaPlayer` is set only after preparation finishes; a player that a stop (or
            // a newer play) overtook while it prepared is released instead of started.
            CoroutineScope(Dispatchers.IO).launch {
                val mediaPlayer = MediaPlayer().apply {
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    try {
                        setDataSource(dataToPlay)
                        prepare()
                        synchronized(this@VoiceAdapter) {
                            if (stopsAtPlay == stops) {
                                start()
                                this@VoiceAdapter.mediaPlayer = this
                            } else release()
                        }

                        // The URL is cached only after `setDataSource` and `prepare` succeed; a
                        // failed load leaves the cache unchanged.
                        if (cachedPath == null) {
                            AudioCacheManager.cacheAudioUrl(key, it)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        release()
                        holder.playPauseBtn.post { holder.playPauseBtn.isSelected = false }
                    }
                }

                // On playback end, the button is reset and listeners get `(key, false)`, matching
                // a manual stop.
                mediaPlayer.setOnCompletionListener {
                    holder.playPauseBtn.isSelected = false
                    holder.playPauseBtn.background = AppCompatResources.getDrawable(context, R.drawable.play)
                    onPlayPauseClickListener?.invoke(key, false)
                    notifyItemChanged(selectedPosition)
                }
            }
        }
    }

    private fun stopAudio() {
        stopPlaying()
    }

    @Synchronized
    private fun stopPlaying() {
        stops++
        mediaPlayer?.apply {
            if (isPlaying) stop()
            // `release()` runs even when not playing; the field is then cleared so a released
            // player is never reused.
            release()
        }
        mediaPlayer = null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val voiceTxt: TextView = itemView.findViewById(R.id.voice_text_view)
        val playPauseBtn: ImageView = itemView.findViewById(R.id.play_btn)
    }
}
