package com.vk.mvi.core.plugin

import com.vk.mvi.core.internal.executors.AppExecutors
import dispatch.asScheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

public interface SubscriptionPlugin {
    public val disposables: CompositeDisposable

    /** Добавляет [disposable] в [disposables] */
    public fun track(disposable: Disposable): Disposable {
        disposables.add(disposable)
        // Returns the same instance so a call can be wrapped inline, as bindSubscribe does.
        return disposable
    }

    /** Thread для subscribe to upstream of [Completable] */
    public val subscribeOn: Scheduler
        get() = Schedulers.io()

    /** Thread для observe downstream of [Completable] */
    public val observeOn: Scheduler
        get() = AppExecutors.stateExecutor.asScheduler()

    /** Подписывает на [source] через [subscribeOn] -> [observeOn] и добавляет в [disposables] */
    public fun bindSubscribe(
        source: Completable,
        observeOn: Scheduler = this.observeOn,
        onError: ((Throwable) -> Unit)? = null,
        onComplete: () -> Unit = {}
    ): Disposable {
        // subscribeOn always comes from the property, while observeOn can be overridden per call.
        // A null onError leaves errors to the global Rx error handler.
        return track(
            source
                .subscribeOn(this.subscribeOn)
                .observeOn(observeOn)
                .let { if (onError != null) it.subscribe({ onComplete() }, { e -> onError(e) }) else it.subscribe { onComplete() } }
        )
    }
}
