/*
 * Each call returns a VelocityTracker from VelocityTracker.obtain, new or recycled.
 */
package com.vk.core.view

import android.view.VelocityTracker

object VelocityTrackerFactory : Function0<VelocityTracker> {

    override fun invoke(): VelocityTracker {
        return VelocityTracker.obtain()
    }
}
