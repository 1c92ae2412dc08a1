/*
 * Ties volume and navigation listener registration to the owner's lifecycle: it registers on
 * resume and removes on pause.
 */
package com.vk.dratavan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.util.VolumeObserver
import com.vk.navigation.NavigationTarget

class VideoVolUpAudioListener1 : DefaultLifecycleObserver {
    /**
     * Optional; while null, only the VolumeObserver calls run, and replacing it while resumed
     * leaves the old target registered.
     */
    var navigationTarget: NavigationTarget<*>? = null

    override fun onPause(owner: LifecycleOwner) {
        VolumeObserver.removeListener(null)
        navigationTarget?.removeNavigationListener(null)
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        VolumeObserver.addListener(null)
        navigationTarget?.addNavigationListener(null)
        super.onResume(owner)
    }
}
