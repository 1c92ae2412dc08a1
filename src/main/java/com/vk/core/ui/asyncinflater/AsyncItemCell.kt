/*
 * FrameLayout that inflates layoutId into itself asynchronously and holds back a binding until the
 * view has arrived. inflate starts the work and cancels any earlier request, and cancel drops the
 * pending request. bindWhenInflated either binds at once or stores the binding for the completion
 * callback, which runs it after init.
 */
package com.vk.core.ui.asyncinflater

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import io.reactivex.rxjava3.disposables.Disposable

@SuppressLint("ViewConstructor")
class AsyncItemCell(
    context: Context,
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    val layoutId: Int
) : FrameLayout(context) {

    private var inflated = false
    private var pendingInflate: Disposable? = null
    /**
     * Holds at most one binding, so a second call before inflation replaces the first.
     */
    private var pendingBinding: ((AsyncItemCell) -> Unit)? = null

    init {
        layoutParams = LayoutParams(width, height)
    }

    private fun emptyBinding(cell: AsyncItemCell) {

    }

    private fun emptyInit(cell: AsyncItemCell) {
        // nop
    }

    fun bindWhenInflated(bindingFunction: AsyncItemCell.() -> Unit) {
        if (inflated) {
            bindingFunction(this)
        } else {
            pendingBinding = bindingFunction
        }
    }

    fun cancel() {
        pendingInflate?.dispose()
        // Clearing the request leaves inflated false, so any stored binding stays queued.
        pendingInflate = null
    }

    fun inflate(init: AsyncItemCell.() -> Unit = {
        emptyInit(this)
    }): AsyncItemCell {
        pendingInflate?.dispose()
        // On completion the flag is set before init and the pending binding run, so
        // bindWhenInflated calls made from init execute immediately.
        pendingInflate = AsyncViewInflater(context).inflateAsync(layoutId, this) { view ->
            inflated = true
            addView(view)
            init()
            runPendingBinding()
        }
        return this
    }

    fun runPendingBinding() {
        pendingBinding?.invoke(this)

        // Replaced with a no-op so a stored binding runs only once; later calls bind directly
        // because inflated is true.
        pendingBinding = { cell: AsyncItemCell ->
            emptyBinding(cell)
        }
    }
}
