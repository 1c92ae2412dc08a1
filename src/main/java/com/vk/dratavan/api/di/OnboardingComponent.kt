/*
 * Declares an application-wide component that hands out a QueuePusher, plus a companion holding a
 * fallback implementation. The fallback queue does not hold anything. Push runs the item at once
 * on the caller's thread and ignores the priority. It passes the item a shared callback whose run
 * does nothing.
 */
package com.vk.dratavan.api.di

import com.vk.di.component.ApplicationDiComponent
import com.vk.di.component.PermanentDiComponent
import com.vk.dratavan.api.onboarding.QueueItem
import video.queue.Action2
import video.queue.QueuePusher

interface OnboardingComponent : ApplicationDiComponent, PermanentDiComponent {
    fun getQueue(): QueuePusher

    companion object {
        private val STUB: OnboardingComponent = object : OnboardingComponent {
            private val emptyHolder = StubEmptyHolder()
            private val emptyMarker = StubEmptyMarker()
            private val onboardingQueue = StubOnboardingQueue()

            override fun getQueue(): QueuePusher = onboardingQueue
        }

        fun getNoOpCallback(): NoOpOnboardingCallback {
            return noOpCallback
        }

        /**
         * One instance, returned by every getNoOpCallback call.
         */
        private val noOpCallback: NoOpOnboardingCallback = NoOpOnboardingCallback()

        class NoOpOnboardingCallback : Action2 {
            override fun run() {
            }
        }

        class StubEmptyHolder

        class StubEmptyMarker

        class StubOnboardingQueue : QueuePusher {
            override fun push(
                priority: QueueItem.Priority,
                item: (callback: Action2) -> Unit
            ) {
                // Runs the item synchronously, so calling the received callback when done has no
                // effect.
                item.invoke(getNoOpCallback())
            }
        }
    }
}
