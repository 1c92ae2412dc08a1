/*
 * A Handler tied to a LifecycleOwner's start and stop. Messages are delivered only while started,
 * and queued ones are dropped on stop. On destroy it unregisters from owner, which must be
 * assigned before then.
 */
package com.vk.lifecycle

import android.os.Handler
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.log.L

/**
 * [Handler] that is safe to use in lifecycle aware components
 */
internal class LifecycleAwareHandler : Handler(), DefaultLifecycleObserver {

    var started: Boolean = false

    lateinit var owner: LifecycleOwner

    override fun dispatchMessage(msg: Message) {
        if (started) {
            super.dispatchMessage(msg)
        } else {
            L.d("message was skipped")
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        // A null token clears every pending callback and message.
        removeCallbacksAndMessages(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        this.owner.lifecycle.removeObserver(this)
    }
}
