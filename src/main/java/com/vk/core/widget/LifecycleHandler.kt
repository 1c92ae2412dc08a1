package com.vk.core.widget

import android.app.Activity
import java.util.WeakHashMap

/**
 * The lifecycle handler of one activity; voice search starts through it.
 */
class LifecycleHandler private constructor(val activity: Activity) {

    companion object {
        private val handlers = WeakHashMap<Activity, LifecycleHandler>()

        /**
         * One handler per activity: a second call for the same activity returns the first one.
         */
        @JvmStatic
        fun obtain(activity: Activity): LifecycleHandler =
            handlers.getOrPut(activity) { LifecycleHandler(activity) }
    }
}
