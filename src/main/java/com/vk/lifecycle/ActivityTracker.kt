/*
 * Follows the app's activities through Application lifecycle and component callbacks and fans each
 * event out to ActivityObserver listeners. register installs both callbacks. Counts of created and
 * resumed activities turn per-activity events into app-level ones: launch, last destroy, shown or
 * hidden, and foreground or background. Backgrounding is decided one second after a pause, on the
 * main thread, so switching between activities does not report it. Listeners added later get a
 * replay of the current foreground, launch-pending and shown state.
 */
package com.vk.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.functions.Function0
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object ActivityTracker {

    abstract class ActivityObserver {

        open fun onCreated(activity: Activity) {}

        open fun onDestroyed(activity: Activity) {}

        open fun onPaused(activity: Activity) {}

        open fun onResumed(activity: Activity) {}

        open fun onLastDestroyed() {}

        open fun onBackgrounded() {}

        open fun onHidden() {}

        open fun onAboutToDestroy() {}

        open fun onForegrounded(currentActivity: Activity?) {}

        open fun onShown(currentActivity: Activity?) {}

        open fun onLaunched(restored: Boolean) {}

        open fun onLaunchPending() {}

        open fun onConfigChanged(config: Configuration) {}

        open fun onLowMemory() {}
    }

    private val tag = javaClass.simpleName
    /**
     * Activities created and not yet destroyed. Leaving 0 triggers the launch dispatch, and
     * returning to 0 fires onLastDestroyed.
     */
    private var activityCount = 0
    /**
     * Resumed activities not yet paused. It drives isVisible at once and isForeground through the
     * delayed check.
     */
    private var resumedCount = 0

    /**
     * Set true on resume and cleared only by the delayed check after a pause.
     */
    @Volatile
    private var isForeground = false
    @Volatile
    private var isVisible = false
    @Volatile
    private var registered = false
    @Volatile
    private var launched = false
    /**
     * Built on first use, so no Handler exists until a callback posts work.
     */
    private val mainHandlerLazy = lazy { MainHandlerFactory.invoke() }
    val isBackground: Boolean
        get() = !isForeground

    private val mainHandler: Handler
        get() = mainHandlerLazy.value

    /**
     * This reference is weak, so it does not keep a finished activity alive; get() may return
     * null.
     */
    private var currentActivity = WeakReference<Activity?>(null)
    private val listeners = CopyOnWriteArrayList<ActivityObserver>()

    fun getCurrentActivity(): Activity? {
        return currentActivity.get()
    }

    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /**
     * Ignores a listener already present by equals, then replays state to it: onForegrounded if
     * foreground with a live activity, onLaunchPending if background and launched, and onShown if
     * visible.
     */
    fun addListener(listener: ActivityObserver) {
        if (containsListener(listener)) {
            return
        }
        listeners.add(listener)
        if (isForeground && currentActivity.get() != null) {
            listener.onForegrounded(currentActivity.get())
        }
        if (!isForeground && launched) {
            listener.onLaunchPending()
        }
        if (isVisible && currentActivity.get() != null) {
            listener.onShown(currentActivity.get())
        }
    }

    fun containsListener(listener: ActivityObserver): Boolean {
        for (l in listeners) {
            if (l == listener) return true
        }
        return false
    }

    fun removeListener(listener: ActivityObserver) {
        listeners.remove(listener)
    }

    /**
     * Only the first call installs the callbacks; later calls return at once.
     */
    fun register(application: Application) {
        if (registered) return
        application.registerComponentCallbacks(ConfigMemoryCallbacks())
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        registered = true
    }

    private object MainHandlerFactory : Function0<Handler?> {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    internal class ConfigMemoryCallbacks : ComponentCallbacks {
        override fun onConfigurationChanged(config: Configuration) {
            for (listener in listeners) {
                listener.onConfigChanged(config)
            }
        }

        override fun onLowMemory() {
            for (listener in listeners) {
                listener.onLowMemory()
            }
        }
    }

    private class ActivityLifecycleTracker : ActivityLifecycleCallbacksAdapter() {

        /**
         * Собитые вызывается оттложенно после ивентов `Activity` (на ui потоке)
         */
        companion object {

            /**
             * restored is true when the first activity was created with a saved state bundle.
             */
            fun dispatchLaunched(savedInstanceState: Bundle?) {
                val restored = savedInstanceState != null
                for (listener in listeners) {
                    listener.onLaunched(restored)
                }
            }

            /**
             * Runs one second after each pause. If another activity resumed meanwhile,
             * resumedCount is 1, isForeground stays true and nothing fires; a count of 0 sends
             * onBackgrounded.
             */
            fun checkBackgrounded() {
                isForeground = resumedCount > 0
                if (!isForeground) {
                    for (listener in listeners) {
                        listener.onBackgrounded()
                    }
                }
            }
        }

        /**
         * The first-activity check runs before the increment. The launch dispatch is posted, so it
         * reaches listeners after this callback's onCreated calls.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val needDispatchOnAppCreated = activityCount == 0
            ++activityCount
            launched = false
            setCurrentActivity(activity)
            for (listener in listeners) {
                listener.onCreated(activity)
            }
            if (needDispatchOnAppCreated) {
                mainHandler.post {
                    dispatchLaunched(savedInstanceState)
                }
            }
        }

        /**
         * onDestroyed goes out before the decrement, and onLastDestroyed follows once the count
         * reaches 0.
         */
        override fun onActivityDestroyed(activity: Activity) {
            for (listener in listeners) {
                listener.onDestroyed(activity)
            }
            --activityCount
            if (activityCount == 0) {
                for (listener in listeners) {
                    listener.onLastDestroyed()
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            --resumedCount
            for (listener in listeners) {
                listener.onPaused(activity)
            }
            isVisible = resumedCount > 0
            if (!isVisible) {
                for (listener in listeners) {
                    listener.onHidden()
                }
            }
            mainHandler.postDelayed({ checkBackgrounded() }, 1000L)
        }

        /**
         * A count of 1 means the activity being destroyed is the last one alive, so listeners get
         * onAboutToDestroy before its onDestroyed.
         */
        override fun onActivityPreDestroyed(activity: Activity) {
            super.onActivityPreDestroyed(activity)
            if (activityCount == 1) {
                for (listener in listeners) {
                    listener.onAboutToDestroy()
                }
            }
        }

        /**
         * The prior flags are read before the count changes, so onShown and onForegrounded fire
         * only on transitions. For example, when A pauses and B resumes within a second, the pause
         * already dropped the count to 0, so onHidden and then onShown fire. isForeground stayed
         * true, though, so onForegrounded is skipped.
         */
        override fun onActivityResumed(activity: Activity) {
            val needDispatchBack = !isForeground
            val needDispatchHide = !isVisible
            ++resumedCount
            isForeground = resumedCount > 0
            isVisible = resumedCount > 0
            setCurrentActivity(activity)
            for (listener in listeners) {
                listener.onResumed(activity)
            }
            if (needDispatchHide) {
                for (listener in listeners) {
                    listener.onShown(activity)
                }
            }
            if (needDispatchBack) {
                for (listener in listeners) {
                    listener.onForegrounded(activity)
                }
            }
        }
    }
}
