/*
 * Ties a theme source's work to a lifecycle through the nested LifecycleEventObserver. Once its
 * owner is set, ON_CREATE stores the subscription the owner creates and ON_RESUME asks the owner
 * to refresh the theme. ON_DESTROY unregisters the observer and disposes the stored subscription.
 */
package com.vk.im.ui.fragments.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dialogtheme.DialogThemeBinder
import io.reactivex.rxjava3.disposables.Disposable

class DialogThemeObserver {

    fun getTheme(): DialogThemeBinder {
        TODO()
    }

    fun refreshTheme() {
        TODO()
    }

    fun createSubscription(): Disposable {
        TODO()
    }

    class LifecycleObserver : LifecycleEventObserver {

        /**
         * Must be set before ON_CREATE or ON_RESUME arrives, since both dereference it with !!;
         * ON_DESTROY does not touch it.
         */
        var owner: DialogThemeObserver? = null
        var subscription: Disposable? = null

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    subscription = owner!!.createSubscription()
                }
                Lifecycle.Event.ON_RESUME -> {
                    owner!!.refreshTheme()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    source.lifecycle.removeObserver(this)
                    subscription?.dispose()
                }
                else -> {
                }
            }
        }
    }
}
