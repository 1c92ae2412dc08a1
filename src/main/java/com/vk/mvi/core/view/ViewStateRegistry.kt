/*
 * Tracks the state bindings made for a view. bind runs on the main thread and records a
 * BoundStateView keyed by the returned observable. find looks that binding up on the state thread,
 * and unbindAll detaches every binding once.
 */
package com.vk.mvi.core.view

import com.vk.mvi.core.Observable
import com.vk.mvi.core.StateBinder
import com.vk.mvi.core.internal.executors.ThreadType
import app.contracts.State
import app.contracts.Store
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ViewStateRegistry internal constructor() {
    fun <T: State, R: Store<out T>> bind(composer: (StateDispatcher.StateSelectorBuilder<T>.() -> R)): Observable<R> {
        ThreadType.assertThread(ThreadType.MAIN)
        val builder = StateDispatcher.StateSelectorBuilder<T>()
        // Both values are lazy, so the composer and build() run on the state thread when first
        // read, even though bind itself runs on main.
        val composition = lazy {
            ThreadType.assertThread(ThreadType.STATE)
            builder.composer()
        }
        val dispatcher = lazy {
            ThreadType.assertThread(ThreadType.STATE)
            builder.build()
        }
        val viewHolder: StateBinder<T, R> = StateBinder(StateBinder.ViewHolder(dispatcher, composition))
        // After unbindAll, the holder is returned without being registered, so find never returns
        // a view for it.
        if(attached.get()) return viewHolder
        // Detaches right away when unbindAll() ran while registering.
        return BoundStateView(viewHolder).also { bindings[viewHolder] = it }.also { if(attached.get()) it.detach() }.let { viewHolder }
    }

    fun <T : State, R : Store<T>> find(observable: Observable<R>): BoundStateView<T>? {
        ThreadType.assertThread(ThreadType.STATE)
        if(attached.get()) return null
        @Suppress("UNCHECKED_CAST")
        return bindings[observable] as BoundStateView<T>?
    }

    fun unbindAll() {
        ThreadType.assertThread(ThreadType.MAIN)
        // compareAndSet lets only the first call detach the bindings, and later calls do nothing.
        // The values are copied to a list before detaching.
        if(attached.compareAndSet(false, true)) {
            bindings.values.toList().forEach(BoundStateView<*>::detach)
        }
    }

    private val attached = AtomicBoolean(false)
    private val bindings = ConcurrentHashMap<Observable<out Store<out State>>, BoundStateView<out State>>()
}
