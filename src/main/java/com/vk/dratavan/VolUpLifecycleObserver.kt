package com.vk.dratavan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.util.VolumeObserver as VolumeListeners

internal class VolUpLifecycleObserver : DefaultLifecycleObserver {
	/**
	 * Must be assigned before onResume runs; reading an unset lateinit property throws.
	 */
	lateinit var volUpListener: IntegerResultCallback

	override fun onResume(owner: LifecycleOwner) {
		VolumeListeners.addListener(volUpListener)
		super.onResume(owner)
	}

	override fun onPause(owner: LifecycleOwner) {
		VolumeListeners.removeListener(volUpListener)
		super.onPause(owner)
	}
}
