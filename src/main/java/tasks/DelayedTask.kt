package tasks

import android.view.View

/**
 * A runnable posted to a view with a delay; [dispose] takes it off the view's queue (and stops
 * watching the view's detach) if it has not run yet.
 */
class DelayedTask internal constructor(private val view: View, private val runnable: Runnable) : View.OnAttachStateChangeListener {

    fun dispose() {
        view.removeCallbacks(runnable)
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) = dispose()
}

/**
 * Runs [runnable] on this view's thread after [delayMs]. With [cancelOnDetach], detaching the view
 * from its window first cancels the run.
 */
fun View.schedule(runnable: Runnable, delayMs: Long, cancelOnDetach: Boolean): DelayedTask {
    val task = DelayedTask(this, runnable)
    if (cancelOnDetach) addOnAttachStateChangeListener(task)
    postDelayed(runnable, delayMs)
    return task
}
