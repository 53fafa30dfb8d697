/*
 * Plays one YouTube video whose id is read from the HomeViewModel shared with the host activity.
 * onCreateView inflates the binding, which onViewCreated then uses. onViewCreated ties the player
 * view to the view lifecycle and adds a listener. When the player is ready, that listener loads
 * the video or logs that the id is invalid. Player errors are only logged.
 */
package com.peltemex.app.fragment.youtube

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.peltemex.app.viewmodel.HomeViewModel
import com.peltemex.phoice.databinding.FragmentYtBinding

/**
 * YtFragment
 *
 * Simple fragment that loads a YouTube video by the video ID held in the shared HomeViewModel.
 */
class YtFragment : Fragment() {

    private lateinit var binding: FragmentYtBinding
    /**
     * Scoped to the activity, so this is the same instance other fragments there use, and the id
     * they stored is read here.
     */
    private val sharedVm: HomeViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentYtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers the player view as a lifecycle observer so it follows this fragment's view
        // lifecycle and is released with the view.
        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)

        // The YouTubePlayer object is only handed over in onReady, so the video is loaded from
        // there and not right after setup.
        binding.youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // If videoId is null, toString gives the text "null". The check below rejects that
                // value as well as an empty id.
                val videoId = sharedVm.videoId.toString()
                Log.d("YtFragment", "Video ID: $videoId")

                if (videoId.isNotEmpty() && videoId != "null") {
                    // Playback starts at 0 seconds.
                    youTubePlayer.loadVideo(videoId, 0f)
                } else {
                    Log.e("YtFragment", "Invalid video ID")
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                Log.e("YtFragment", "YouTube Player Error: $error")
            }
        })
    }
}
