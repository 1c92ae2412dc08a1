/*
 * Restarts the app process. restartApplication starts this activity in a new task, carrying a
 * launcher intent flagged to clear and start a task. It then finishes the calling activity, if
 * any, and exits the process. When this activity is created, it starts the carried intents,
 * finishes, and exits the process it runs in. The companion also runs blocks on the main thread,
 * possibly delayed, logging and reporting any throwable instead of rethrowing it.
 */
package com.vk.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking

/**
 * Starts the intents passed by [Restarter.restartApplication] and exits the process.
 */
class RecreateActivity : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intents come from the extra set by restartApplication. A missing or empty list only
        // logs a warning, and the activity still finishes and exits.
        val callingIntents = intent.getParcelableArrayListExtra<Intent>(PHOENIX_RESTART_INTENTS)
        if (!callingIntents.isNullOrEmpty()) {
            startActivities(callingIntents.toTypedArray())
        } else {
            L.w("empty activity intents")
        }

        finish()
        // Runtime.exit does not return normally, so nothing after this call runs.
        exitProcess()
    }

    /**
     * Restarts the application or finishes its task on the main thread.
     */
    companion object Restarter {
        private const val PHOENIX_RESTART_INTENTS = "phoenix_restart_intents"

        /**
         * Finishes the task of [activity] and calls [ProcessUtils.killProcess] after [delayMillis].
         */
        fun finishTaskAfter(activity: Activity?, delayMillis: Long) {
            // A main-thread call with zero delay runs this inline; otherwise it is posted. Either
            // way, a throwable from finishing or killing is logged, not thrown.
            runOnMainThreadDelayed(delayMillis) {
                activity?.finishAndRemoveTask()
                ProcessUtils.killProcess()
            }
        }

        fun runOnMainThreadDelayed(delay: Long, block: () -> Unit) {
            // Runs the block immediately only when already on the main looper and delay is exactly
            // 0. Every other case, including a zero delay from a background thread, is posted to
            // the main looper through a new Handler. On both paths a throwable is wrapped, logged
            // and reported rather than propagated.
            if (Looper.myLooper() == Looper.getMainLooper() && delay == 0L) {
                try {
                    block()
                } catch (t: Throwable) {
                    L.i(WrappedThrowable(t))
                    EventTracking.instance.logException(WrappedThrowable(t))
                }
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ runSafely(block) }, delay)
            }
        }

        /**
         * @return launcher intent (if any) for package manager
         */
        fun getLauncherIntent(context: Context): Intent? {
            val packageName = context.packageName
            val pm = context.packageManager

            // First choice is an ACTION_MAIN activity with CATEGORY_LAUNCHER in this package. The
            // first match's component is set explicitly on the intent.
            val preferredIntent = Intent(Intent.ACTION_MAIN)
                .apply {
                    setPackage(packageName)
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }
            val preferredIntentResolved = pm.queryIntentActivities(preferredIntent, 0).firstOrNull()
            if (preferredIntentResolved != null) {
                val activity = preferredIntentResolved.activityInfo
                preferredIntent.setClassName(activity.packageName, activity.name)
                return preferredIntent
            }

            // The fallback is an activity in this package declaring DEFAULT and the multi-window
            // launcher category. It is returned without an explicit component, or null when
            // nothing resolves.
            val fallbackIntent = Intent(Intent.ACTION_MAIN)
                .apply {
                    setPackage(packageName)
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addCategory("android.intent.category.MULTIWINDOW_LAUNCHER")
                }
            val fallbackIntentResolved = fallbackIntent.resolveActivity(pm)
            return if (fallbackIntentResolved != null) {
                fallbackIntent
            } else {
                null
            }
        }

        /**
         * @return used by [restartApplication] intent to start the launcher activity in the app
         * being restarted.
         */
        fun getRestartIntent(context: Context): Intent {
            val packageName = context.packageName
            // Throws IllegalStateException when neither launcher query resolves.
            val launcherIntent =
                getLauncherIntent(context) ?: throw IllegalStateException("Unable to determine default activity for $packageName. Does an activity specify the DEFAULT category in its intent filter?")
            // CLEAR_TASK combined with NEW_TASK makes the launcher activity the root of a freshly
            // cleared task.
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            return launcherIntent
        }

        /**
         * Forcefully exit the process.
         */
        fun exitProcess() {
            Runtime.getRuntime().exit(0)
        }

        /**
         * Restarts the application via [restartApplication] after [delay].
         */
        fun restartApplicationDelayed(context: Context, delay: Long) {
            // The restart goes through runOnMainThreadDelayed, so a failure inside
            // restartApplication, such as getRestartIntent throwing, is logged and reported
            // instead of crashing.
            runOnMainThreadDelayed(delay) { restartApplication(context) }
        }

        /**
         * Restart the application without delay.
         * @see [restartApplicationDelayed]
         */
        fun restartApplication(context: Context) {
            val recreateIntent = Intent(context, RecreateActivity::class.java)
                .apply {
                    // NEW_TASK lets a non-activity context, such as the application context, start
                    // this activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // getRestartIntent runs here, so a missing launcher activity throws before
                    // anything is started.
                    putParcelableArrayListExtra(PHOENIX_RESTART_INTENTS, arrayListOf(getRestartIntent(context)))
                }
            context.startActivity(recreateIntent)
            if (context is Activity) {
                context.finish()
            }
            // Exits without waiting for RecreateActivity to be created.
            exitProcess()
        }

        private inline fun runSafely(block: () -> Unit) {
            try {
                block()
            } catch (t: Throwable) {
                L.i(WrappedThrowable(t))
                EventTracking.instance.logException(WrappedThrowable(t))
            }
        }
    }

    /**
     * Wraps each throwable caught by the main-thread helpers before it is logged and reported.
     */
    class WrappedThrowable(throwable: Throwable) : RuntimeException(throwable)
}
