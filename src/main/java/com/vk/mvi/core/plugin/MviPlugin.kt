package com.vk.mvi.core.plugin

import com.vk.mvi.core.internal.executors.MviExecutors
import app.executor.ExecutorScheduler
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Scheduler as r_2
import io.reactivex.rxjava3.disposables.CompositeDisposable as b_2
import io.reactivex.rxjava3.disposables.Disposable as c_2
import io.reactivex.rxjava3.schedulers.Schedulers

interface MviPlugin {
    fun getDisposables(): b_2
    fun getObserveScheduler(): r_2 = ExecutorScheduler.getScheduler(MviExecutors.stateExecutor)
    fun getSubscribeScheduler(): r_2 = Schedulers.io()

    /**
     * The default scheduler comes from getObserveScheduler(), which is the single state thread.
     */
    fun bindSubscribe(
        completable: a_2,
        scheduler: r_2 = getObserveScheduler(),
        onError: ((Throwable) -> Unit)? = null,
        onComplete: () -> Unit = {}
    ): c_2 = completable
        .subscribeOn(getSubscribeScheduler()).observeOn(scheduler)
        .let { if (onError != null) it.subscribe(onComplete) { error -> onError(error) } else it.subscribe(onComplete) }
        .let(this::attachDisposable)

    /**
     * Subscribes through bindSubscribe with its defaults; postAction runs on completion.
     */
    fun a_2.subscribeWithDefaults(postAction: () -> Unit = {}): c_2 = bindSubscribe(this, onComplete = postAction)

    /**
     * Registers the disposable in getDisposables() and returns the same object so callers can keep
     * chaining.
     */
    fun attachDisposable(disposable: c_2): c_2 = disposable.also { getDisposables().add(it) }
}
