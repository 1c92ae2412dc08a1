/*
 * Plays one video full screen. Builder stores the VideoFile in the arguments, the fragment reads
 * it lazily and hands it to the view inflated from its layout, and resume and pause start and
 * pause playback. Back first hides visible controls.
 */
package com.vk.tv.ui.fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.core.fragments.BaseFragment
import com.vk.dto.common.VideoFile
import com.vk.tv.R
import com.vk.tv.ui.view.TVVideoView
import app.navigation3.FragmentEntryParser

class TVFullscreenVideoFragment : BaseFragment() {

    /**
     * Throws if the fragment was created without arguments or without KEY_VIDEO, so create it
     * through Builder.
     */
    val video: VideoFile by lazy { requireArguments().getParcelable(KEY_VIDEO)!! }

    @JvmField
    var videoView: TVVideoView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tv_video_fullscreen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout root must be a TVVideoView, or this cast throws.
        videoView = view as TVVideoView
        videoView?.playVideo(video)
    }

    override fun onResume() {
        super.onResume()
        videoView?.startPlayback()
    }

    override fun onPause() {
        super.onPause()
        videoView?.pausePlayback()
    }

    override fun onBackPressed(): Boolean {
        // A back press with visible controls only hides them and is consumed; the next press
        // reaches the base handler.
        if (videoView?.isControlsVisible() == true) {
            videoView?.hideControls()

            return true
        }

        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        videoView?.attachPlayer()
        // Clearing the reference turns later resume, pause and back calls into no-ops for the
        // player.
        videoView = null
    }

    class Builder(video: VideoFile) : FragmentEntryParser(TVFullscreenVideoFragment::class.java) {

        init {
            args.putParcelable(KEY_VIDEO, video)
        }
    }

    companion object {
        internal const val KEY_VIDEO = "key_video"
    }
}
