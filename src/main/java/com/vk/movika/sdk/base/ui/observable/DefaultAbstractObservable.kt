/*
 * Keeps a list of observers and runs a block on each one, with hooks that subclasses can override
 * for add, remove, emptying and destroy. The list is replaced rather than changed in place, so a
 * dispatch already running keeps its starting snapshot.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.Destroyable
import com.vk.movika.sdk.utils.LogLevel
import com.vk.movika.sdk.utils.MovikaLogConfig
import com.vk.movika.sdk.utils.logD

open class DefaultAbstractObservable<T> : AbstractObservable<T>, Destroyable {

    /**
     * Duplicates are kept, and removing takes out only the first match.
     */
    private var observers: List<T> = emptyList()

    final override fun addObserver(o: T) {
        observers = observers + o
        onAdd(o)
    }

    final override fun removeObserver(o: T) {
        observers = observers - o
        onRemove(o)
        // This runs whenever the list ends up empty, even if o was never present.
        if (observers.isEmpty()) {
            onEmpty()
        }
    }

    fun forEachObservers(block: T.() -> Unit) {
        if (observers.isEmpty() == false) {
            if (MovikaLogConfig.logLevel <= LogLevel.DEBUG && MovikaLogConfig.logObservers) {
                val logName = logName()
                observers.forEach { t ->
                    logD { "$logName: forEachObservers: element = $block" }
                    t.block()
                }
            } else {
                observers.forEach(block)
            }
        }
    }

    open fun logName(): String {
        return this::class.java.simpleName
    }

    open fun onAdd(observer: T) {}

    open fun onRemove(observer: T) {}

    open fun onEmpty() {}

    override fun destroy() {
        // This runs before the list is cleared, and destroy never calls onEmpty.
        onDestroy()
        observers = emptyList()
    }

    open fun onDestroy() {}

}
