package rx

import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Holds the global handler of RxJava errors that reach no subscriber.
 */
object RxHolder {

    @JvmStatic
    fun setErrorHandler(handler: (Throwable) -> Unit) {
        RxJavaPlugins.setErrorHandler { handler(it) }
    }
}
