package app.rx

import io.reactivex.rxjava3.functions.Consumer as e_2

/**
 * Adapts a [Function1] into an [e_2].
 */
class FunctionConsumer<T : Any>(val function: Function1<T, *>) : e_2<T> {
    override fun accept(t: T) {
        // Any value returned by the function is discarded.
        function(t)
    }
}
