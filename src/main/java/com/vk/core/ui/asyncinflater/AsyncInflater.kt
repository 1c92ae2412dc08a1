/*
 * Inflates a layout on a background scheduler, then on the main thread re-points the result's
 * context at the caller's context and hands the view to onComplete. Inflation uses a
 * MutableContextWrapper over the theme context, and an AppCompatDelegate built from the caller's
 * activity creates the views. If inflation or the context swap fails, the error is logged and the
 * layout is inflated again on the main thread with the caller's own inflater. The returned
 * Disposable cancels the pending work.
 */
package com.vk.core.ui.asyncinflater

import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.getActivity
import com.vk.core.extensions.layoutInflater
import com.vk.core.ui.VkLayoutInflater
import com.vk.core.ui.RestoreController
import com.vk.core.ui.themes.ThemeUtils
import com.vk.metrics.eventtracking.EventTracking
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.Disposable

class AsyncInflater(
    private val context: Context,
    private val scheduler: Scheduler = VkExecutors.ioScheduler()
) {

    // Points the inflated view's mutable context wrapper at the given context.
    private fun rebaseContext(view: View, context: Context): View? {
        // Returns null when the view's context is not a MutableContextWrapper, so nothing is
        // changed.
        val viewContext = view.context
        if (viewContext is MutableContextWrapper) {
            viewContext.baseContext = context
            return view
        }
        return null
    }

    fun inflateAsync(layoutId: Int, parent: ViewGroup?, onComplete: (View) -> Unit): Disposable {
        // Throws at once, before any work is scheduled, when the context has no activity.
        val activity = context.getActivity() ?: throw IllegalArgumentException("Don't use it with non activity context!")
        val appCompatDelegate = AppCompatDelegate.create(activity, null)
        val factory =
            InflateTask(MutableContextWrapper(ThemeUtils.getThemeContext()), layoutId, parent, appCompatDelegate)
        // The map sits after observeOn, so the swap runs on the main thread, and before
        // onErrorResumeNext, so a failed swap also falls back.
        return Single.fromCallable(factory)
            .subscribeOn(scheduler)
            .observeOn(VkExecutors.mainScheduler())
            .map(ViewUnwrapper())
            .onErrorResumeNext(FallbackInflateHandler(layoutId, parent))
            .subscribe(onComplete)
    }

    // Falls back to inflating on the main thread when the background inflation fails.
    private inner class FallbackInflateHandler(
        private val layoutId: Int,
        private val parent: ViewGroup?
    ) : (Throwable) -> SingleSource<View> {
        override fun invoke(p1: Throwable): SingleSource<View> {
            EventTracking.logException(p1)
            // attachToRoot is false, so parent supplies only layout params.
            return Single.fromCallable { context.layoutInflater.inflate(layoutId, parent, false) }
                .subscribeOn(VkExecutors.mainScheduler())
        }
    }

    private inner class ViewUnwrapper : (View) -> View {
        override fun invoke(it: View): View {
            // error() throws IllegalStateException, which the downstream fallback catches.
            return rebaseContext(it, context) ?: error("Not a mutable context!")
        }
    }

    private class InflateTask(
        private val mutableThemedContext: MutableContextWrapper,
        private val layoutId: Int,
        private val parent: ViewGroup?,
        private val delegate: AppCompatDelegate
    ) : () -> View {

        override fun invoke(): View {
            val baseLI = LayoutInflater.from(mutableThemedContext.baseContext)
            val colorInflater = VkLayoutInflater(baseLI, mutableThemedContext)
            val ourFactory = InflaterFactory(delegate)
            val factory = RestoreController(colorInflater, ourFactory)
            // The factory is set before inflate so that every tag in the layout passes through
            // RestoreController, which is given both the inflater and the AppCompat-backed
            // factory.
            colorInflater.factory2 = factory
            return colorInflater.inflate(layoutId, parent, false)
        }

        class InflaterFactory(private val delegate: AppCompatDelegate) : (
            View?, String, Context, AttributeSet
        ) -> View? {
            override fun invoke(p1: View?, p2: String, p3: Context, p4: AttributeSet): View? {
                // AppCompatDelegate.createView may return null for tags it does not map, leaving
                // view creation to the inflater.
                return delegate.createView(p1, p2, p3, p4)
            }
        }
    }
}
