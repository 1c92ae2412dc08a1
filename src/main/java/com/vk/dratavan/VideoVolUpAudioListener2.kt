/*
 * Registers audioListener with VolumeObserver on resume and removes it on pause, so it is
 * registered only while the owner is resumed.
 */
package com.vk.dratavan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.util.VolumeObserver

class VideoVolUpAudioListener2 : DefaultLifecycleObserver {
    /**
     * Reassign only while paused, or the earlier listener stays registered.
     */
    var audioListener: IntVideoListener? = null

    override fun onPause(owner: LifecycleOwner) {
        VolumeObserver.removeListener(audioListener)
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        VolumeObserver.addListener(audioListener)
        super.onResume(owner)
    }
}
