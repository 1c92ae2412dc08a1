package com.vk.dratavan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.core.util.VolumeObserver

internal class VolUpLifecycleObserver : DefaultLifecycleObserver {
	/**
	 * Must be assigned before onResume runs; reading an unset lateinit property throws.
	 */
	lateinit var volUpListener: IntegerResultCallback

	override fun onResume(owner: LifecycleOwner) {
		VolumeObserver.addListener(volUpListener)
		super.onResume(owner)
	}

	override fun onPause(owner: LifecycleOwner) {
		VolumeObserver.removeListener(volUpListener)
		super.onPause(owner)
	}
}
