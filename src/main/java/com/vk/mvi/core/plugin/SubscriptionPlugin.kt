package com.vk.mvi.core.plugin

import com.vk.mvi.core.internal.executors.AppExecutors
import dispatch.asScheduler as dispatcher
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Scheduler as t_2
import io.reactivex.rxjava3.disposables.CompositeDisposable as b_2
import io.reactivex.rxjava3.disposables.Disposable as c_2

public interface SubscriptionPlugin {
    public val disposables: b_2

    /** Добавляет [disposable] в [disposables] */
    public fun track(disposable: c_2): c_2 {
        disposables.add(disposable)
        // Returns the same instance so a call can be wrapped inline, as bindSubscribe does.
        return disposable
    }

    /** Thread для subscribe to upstream of [a_2] */
    public val subscribeOn: t_2
        get() = Schedulers.io()

    /** Thread для observe downstream of [a_2] */
    public val observeOn: t_2
        get() = AppExecutors.stateExecutor.dispatcher()

    /** Подписывает на [source] через [subscribeOn] -> [observeOn] и добавляет в [disposables] */
    public fun bindSubscribe(
        source: a_2,
        observeOn: t_2 = this.observeOn,
        onError: ((Throwable) -> Unit)? = null,
        onComplete: () -> Unit = {}
    ): c_2 {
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
