package com.vk.dratavan

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import utils.VolumeListeners

internal class VolUpLifecycleObserver : DefaultLifecycleObserver {
	/**
	 * Must be assigned before q runs; reading an unset lateinit property throws.
	 */
	lateinit var volUpListener: IntegerResultCallback

	override fun q(owner: LifecycleOwner) {
		VolumeListeners.addListener(volUpListener)
		super.q(owner)
	}

	override fun s(owner: LifecycleOwner) {
		VolumeListeners.removeListener(volUpListener)
		super.s(owner)
	}
}
