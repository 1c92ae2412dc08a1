/*
 * An unscoped DI component that exposes a VideoSeekTracker. Its private STUB creates one
 * NoOpSeekEventTracker and returns that same instance from every getTracker call.
 */
package com.vk.dratavan.api.seek.di

import com.vk.di.component.DiUnscopedComponent
import seektracking.VideoSeekTracker

interface VideoSeekComponent : DiUnscopedComponent {
    fun getTracker(): VideoSeekTracker

    companion object {
        private val STUB = object : VideoSeekComponent {
            private val tracker = NoOpSeekEventTracker()
            override fun getTracker(): VideoSeekTracker = tracker
        }
    }
}
