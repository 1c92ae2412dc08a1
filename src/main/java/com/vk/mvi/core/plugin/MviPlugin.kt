/*
 * Gives implementers Rx helpers that subscribe Completables on the io scheduler and, by default,
 * observe them on a scheduler wrapping the state executor. Each resulting Disposable is added to
 * the implementer's CompositeDisposable, so disposing that container cancels every bound
 * subscription.
 */
package com.vk.mvi.core.plugin

import com.vk.mvi.core.internal.executors.MviExecutors
import app.executor.ExecutorScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

interface MviPlugin {
    fun getDisposables(): CompositeDisposable
    fun getObserveScheduler(): Scheduler = ExecutorScheduler.getScheduler(MviExecutors.stateExecutor)
    fun getSubscribeScheduler(): Scheduler = Schedulers.io()

    /**
     * Without onError, the plain subscribe(onComplete) overload is used. The Disposable returned
     * is the same one added to getDisposables().
     */
    fun bindSubscribe(
        completable: Completable,
        scheduler: Scheduler = getObserveScheduler(),
        onError: ((Throwable) -> Unit)? = null,
        onComplete: () -> Unit = {}
    ): Disposable = completable
        .subscribeOn(getSubscribeScheduler()).observeOn(scheduler)
        .let { if (onError != null) it.subscribe(onComplete) { error -> onError(error) } else it.subscribe(onComplete) }
        .let(this::attachDisposable)

    /**
     * Subscribes through bindSubscribe with its defaults; postAction runs on completion.
     */
    fun Completable.subscribeWithDefaults(postAction: () -> Unit = {}): Disposable = bindSubscribe(this, onComplete = postAction)

    fun attachDisposable(disposable: Disposable): Disposable = disposable.also { getDisposables().add(it) }
}
