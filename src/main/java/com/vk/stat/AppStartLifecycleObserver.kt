package com.vk.stat

import android.app.Activity
import com.vk.lifecycle.ActivityLifecycleCallbacksAdapter
import io.reactivex.rxjava3.disposables.CompositeDisposable as b_2
import io.reactivex.rxjava3.disposables.Disposable as c_2

internal class AppStartLifecycleObserver : ActivityLifecycleCallbacksAdapter() {
    private var registered = false
    private val callbacks = b_2()

    /****
     * Регистрация обзервера, который при уничтожении любой активити прервет все активные
     * задачи, зарегистрированные через этот класс
     */
    fun register(activity: Activity, cancelable: c_2) {
        // Application callbacks are added once, through whichever activity comes first; later
        // calls only add the cancelable.
        if (registered.not()) {
            activity.application.registerActivityLifecycleCallbacks(this)
            registered = true
        }
        callbacks.add(cancelable)
    }

    override fun onActivityDestroyed(activity: Activity) {
        callbacks.clear()
    }
}
