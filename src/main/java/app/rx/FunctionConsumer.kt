package app.rx

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a [Function1] into an [Consumer].
 */
class FunctionConsumer<T : Any>(val function: Function1<T, *>) : Consumer<T> {
    override fun accept(t: T) {
        // Any value returned by the function is discarded.
        function(t)
    }
}
