package requestrx

import com.vk.api.request.rx.RxApiRequest
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/** Retries of [withBackoffDefault] and the delay before the first; each next delay doubles. */
private const val DEFAULT_RETRIES = 3
private const val DEFAULT_DELAY_MS = 1000L

/** The request's single answer, run on the API's background scheduler. */
fun <T : Any> RxApiRequest<T>.asObservable(): Single<T> = toSingle()

/**
 * A failed request is sent again up to three times, after 1, 2 and 4 seconds; the last error
 * reaches the subscriber.
 */
fun <T : Any> Single<T>.withBackoffDefault(): Single<T> = retryWhen { errors ->
    errors.zipWith(Flowable.range(1, DEFAULT_RETRIES + 1)) { error, attempt ->
        if (attempt > DEFAULT_RETRIES) throw error
        attempt
    }.flatMap { attempt -> Flowable.timer(DEFAULT_DELAY_MS shl (attempt - 1), TimeUnit.MILLISECONDS) }
}
