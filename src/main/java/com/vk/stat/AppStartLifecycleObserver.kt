/*
 * Holds the disposables passed to register and disposes all of them when any activity is
 * destroyed; it hooks into the application's lifecycle callbacks only on the first register call.
 */
package com.vk.stat

import android.app.Activity
import com.vk.lifecycle.ActivityLifecycleCallbacksAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

internal class AppStartLifecycleObserver : ActivityLifecycleCallbacksAdapter() {
    private var registered = false
    private val callbacks = CompositeDisposable()

    /****
     * Регистрация обзервера, который при уничтожении любой активити прервет все активные
     * задачи, зарегистрированные через этот класс
     */
    fun register(activity: Activity, cancelable: Disposable) {
        if (registered.not()) {
            activity.application.registerActivityLifecycleCallbacks(this)
            registered = true
        }
        callbacks.add(cancelable)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // clear() disposes the held tasks but leaves the container open for later adds.
        callbacks.clear()
    }
}
