/*
 * Inflates a layout on a background scheduler and hands the root view to a callback on the main
 * thread. The view is built with a themed context held in a MutableContextWrapper. View creation
 * goes through an AppCompat delegate tied to the activity. After inflation, relinkContext points
 * that wrapper at the given context. If inflation or relinking fails, the error is logged and the
 * layout is inflated again on the main thread. The returned Disposable cancels the pending work.
 */
package com.vk.core.ui.asyncinflater

import android.content.Context
import android.content.MutableContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.layoutInflater
import com.vk.core.ui.RestoreController
import com.vk.core.ui.VkLayoutInflater
import com.vk.core.ui.themes.ThemeUtils
import com.vk.metrics.eventtracking.EventTracking
import androidx.appcompat.app.AppCompatDelegate
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class AsyncViewInflater(
    val context: Context,
    private val scheduler: Scheduler = VkExecutors.ioScheduler()
) {
    fun inflateAsync(@LayoutRes layoutId: Int, group: ViewGroup, cb: (View) -> Unit): Disposable {
        // Fails at once, before any work is scheduled, if no activity is found; the AppCompat
        // delegate below needs one.
        val activity = context.findActivity() ?: throw IllegalArgumentException("Don't use it with non activity context!")
        val innerFactory = AppCompatDelegate.create(activity, null)
        val themedContext = ThemeUtils.getThemeContext()
        /** The view is inflated through a mutable wrapper so its base context can be relinked after inflation **/
        val fixedContext = MutableContextWrapper(themedContext)
        return Single
            .fromCallable {
                // Runs on the scheduler thread; the inflater is built from the wrapper's base
                // context but given the wrapper itself, so inflated views can carry the wrapper as
                // their context.
                VkLayoutInflater(
                    LayoutInflater.from(fixedContext.baseContext),
                    fixedContext
                ).apply {
                    // View creation for this inflater is passed through RestoreController to the
                    // AppCompat delegate made on the calling thread.
                    factory2 = RestoreController(
                        this,
                        { parent, name, context, attrs ->
                            innerFactory.createView(parent, name, context, attrs)
                        })
                }.inflate(layoutId, group, false)
            }
            .subscribeOn(scheduler)
            .observeOn(VkExecutors.mainScheduler())
            .map {
                // Runs on the main thread; a root view whose context is not the wrapper becomes an
                // error and takes the fallback path below.
                relinkContext(it, context) ?: throw IllegalStateException("Not a mutable context!")
            }
            .onErrorResumeNext {
                // Any error, from either inflation or relinking, is logged and the layout is
                // inflated again with the caller's own context.
                EventTracking.logException(it)
                Single
                    .fromCallable { context.layoutInflater.inflate(layoutId, group, false) }
                    .subscribeOn(VkExecutors.mainScheduler())
            }
            .subscribe(cb)
    }

    /** Points the view's mutable context at [context]; returns null if the view's context is not mutable **/
    fun relinkContext(view: View, context: Context): View? {
        val viewContext = view.context
        if (viewContext is MutableContextWrapper) {
            // Only the root view's context is checked and relinked.
            viewContext.setBaseContext(context)
            return view
        }
        return null
    }
}
