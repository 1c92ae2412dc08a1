package observers

import com.vk.log.L
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * An observer of an API call that can be disposed; errors are logged unless overridden, and
 * completion does nothing.
 */
abstract class ApiObserver<T : Any> : DisposableObserver<T>() {

    override fun onError(e: Throwable) {
        L.e(e)
    }

    override fun onComplete() {}
}
