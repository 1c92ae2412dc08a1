package location2

import android.content.Context
import com.google.android.gms.common.api.Api
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * An Observable source over a Google Play services [api]: each subscription runs [onSubscribe]
 * with its emitter, and [onDispose] runs once that subscription is disposed.
 */
abstract class BaseObservable<T : Any>(
    protected val ctx: Context,
    protected val api: Api<*>,
) : ObservableOnSubscribe<T> {

    override fun subscribe(emitter: ObservableEmitter<T>) {
        emitter.setCancellable { onDispose() }
        onSubscribe(emitter)
    }

    protected abstract fun onSubscribe(emitter: ObservableEmitter<in T>)

    protected abstract fun onDispose()
}
