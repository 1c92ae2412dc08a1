/*
 * Groups a callback interface whose four methods all default to no-ops, so implementers override
 * only the events they need.
 */
package com.vk.dratavan

import com.vk.dto.common.VideoFile

class VideoListeners {
    interface Listener {
        fun onPlayStateChanged(playing: Boolean) {}
        fun onVideoChanged(video: VideoFile?, autoPlay: Boolean) {}
        fun onMuteChanged(mute: Boolean) {}
        fun onLoopChanged(loop: Boolean) {}
    }

}
