/*
 * Turns Kotlin function values into RxJava consumers and supplies shared no-op sentinels for
 * handlers a caller does not need. The conversion extensions check by identity whether they were
 * given a sentinel and, if so, return RxJava's own empty consumer or missing-error handler; any
 * other function is wrapped in FunctionConsumer. The Single.subscribe extension routes both
 * handlers through these conversions.
 */
package app.rx

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

object ObserverFactories {

    private object EmptyNextConsumer : Function1<Any, Unit> {
        private fun consume(r: Any?) {}
        override fun invoke(r: Any) = consume(r)
    }

    private object EmptyErrorConsumer : Function1<Throwable, Unit> {
        private fun consume(r: Throwable?) {}
        override fun invoke(r: Throwable) = consume(r)
    }

    private object EmptyCompleteAction : Function0<Unit> {
        private fun noop() {}
        override fun invoke() = noop()
    }

    val EMPTY_NEXT: Function1<Any, Unit> = EmptyNextConsumer
    val EMPTY_ERROR: Function1<Throwable, Unit> = EmptyErrorConsumer
    val EMPTY_COMPLETE: Function0<Unit> = EmptyCompleteAction

    /**
     * Only the EMPTY_NEXT instance itself maps to the library's empty consumer; a separate lambda
     * with the same empty body is still wrapped.
     */
    fun <T : Any> Function1<T, Unit>.toNextObserver(): Consumer<T> =
        if (this === EMPTY_NEXT) Functions.emptyConsumer() else FunctionConsumer(this)

    fun Function1<Throwable, Unit>.toErrorObserver(): Consumer<Throwable> =
        if (this === EMPTY_ERROR) Functions.ON_ERROR_MISSING else FunctionConsumer(this)

    /**
     * onError comes first here but is passed second, after the success handler, which matches the
     * order Single.subscribe expects.
     */
    fun <T : Any> Single<T>.subscribe(onError: Function1<Throwable, Unit>, onEmitter: Function1<T, Unit>): Disposable =
        subscribe(onEmitter.toNextObserver(), onError.toErrorObserver())
}
