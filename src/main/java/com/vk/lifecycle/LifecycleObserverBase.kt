/*
 * Base class with no-op lifecycle hooks to override as needed; only onInitialize throws unless a
 * subclass overrides it.
 */
package com.vk.lifecycle

import android.os.Bundle

/**
 * General base class for lifecycle observers
 */
open class LifecycleObserverBase {

    open fun onInitialize(): Unit = throw NullPointerException()

    open fun onStart() = Unit

    open fun onStop() = Unit

    open fun onCreate(savedInstanceState: Bundle?) = Unit

    open fun onPause() = Unit

    open fun onDestroy() = Unit
}
