package com.vk.core.widget

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The lifecycle handler of one activity; voice search starts through it.
 */
class LifecycleHandler private constructor(val activity: Activity) {

    companion object {
        private val handlers = WeakHashMap<Activity, WeakReference<LifecycleHandler>>()

        /**
         * One handler per activity: a second call for the same activity returns the first one while it is still held.
         */
        @JvmStatic
        fun obtain(activity: Activity): LifecycleHandler =
            handlers[activity]?.get()
                ?: LifecycleHandler(activity).also { handlers[activity] = WeakReference(it) }
    }
}
