package com.vk.movika.sdk.common

import com.vk.movika.sdk.base.ui.observable.AbstractObservable
import com.vk.movika.sdk.utils.LogLevel
import com.vk.movika.sdk.utils.MovikaLogConfig
import com.vk.movika.sdk.utils.logD

/**
 * Every change assigns a new list instead of mutating it, so a forEachObserver already running
 * keeps walking the old snapshot while observers are added or removed.
 */
open class DefaultAbstractObservable<T : Any> : AbstractObservable<T>, Destroyable {

    @JvmField
    var observers: List<T> = listOf()

    /**
     * onDestroying still sees all observers. Destroy clears them without calling onObserverRemoved
     * or onObserversEmpty.
     */
    override fun destroy() {
        onDestroying()
        observers = listOf()
        onDestroyed()
    }

    override fun addObserver(o: T) {
        // Duplicates are ignored by equals(), and onObserverAdded fires only for a real addition.
        if (!observers.contains(o)) {
            observers = observers + o
            onObserverAdded(o)
        }
    }

    override fun removeObserver(o: T) {
        // Removing an unknown observer calls no hooks.
        if (!observers.contains(o)) return

        observers = observers - o
        onObserverRemoved(o)

        if (observers.isEmpty()) {
            onObserversEmpty()
        }
    }

    /**
     * Can be overridden in subclass.
     * Called after the list of observers has been emptied.
     */
    open fun onDestroyed() {}

    /**
     * Can be overridden in subclass.
     * Called before the list of observers is emptied.
     */
    open fun onDestroying() {}

    /**
     * Can be overridden in subclass.
     * Called after adding observer to list.
     */
    open fun onObserverAdded(o: T) {}

    /**
     * Can be overridden in subclass.
     * Called after removing observer from list.
     */
    open fun onObserverRemoved(o: T) {}

    /**
     * Can be overridden in subclass.
     * Called when list of observers becomes empty after removing observer [onObserverRemoved]
     */
    open fun onObserversEmpty() {}

    fun forEachObserver(function: (T) -> Unit) {
        if ((MovikaLogConfig.logLevel <= LogLevel.DEBUG) && MovikaLogConfig.logObservers) {
            logD { "${getLogName()}: observers count = ${countObservers()}" }
        }
        // With no observers, the function is never invoked.
        if (observers.isEmpty()) {
            return
        }
        if ((MovikaLogConfig.logLevel <= LogLevel.DEBUG) && MovikaLogConfig.logObservers) {
            val tag = getLogName()
            observers.forEach {
                logD { "$tag: forEachObservers: element = $function" }
                function(it)
            }
        } else {
            observers.forEach {
                function(it)
            }
        }
    }

    fun countObservers(): Int {
        return observers.size
    }

    open fun getLogName(): String {
        return this.javaClass.simpleName
    }
}
