package com.vk.lifecycle

import android.os.Bundle

/**
 * Lifecycle events of one activity; each defaults to doing nothing.
 */
interface LifecycleCallback {
    fun onStarted() {}

    fun onResumed() {}

    fun onPaused() {}

    fun onStopped() {}

    fun onSaveInstanceState(outState: Bundle) {}

    fun onDestroyed() {}
}
