@file:JvmName("ApiCallKt")

package apicall

import api.request.RequestSpec
import app.api.request.ApiRequestFactory
import app.requests.RequestFactory
import com.vk.api.request.rx.RxApiRequest
import com.vk.api.base.ApiRequest
import com.vk.common.api.generated.ApiCall
import io.reactivex.rxjava3.core.Observable

/**
 * Turns a generated API call (method, parameters, parser) into a request of the app's request
 * engine, sent through Rx.
 */
object ApiCallAdapter {

    /** The call as the request engine takes it. */
    @JvmStatic
    fun <T : Any> adapt(call: ApiCall<T>): ApiCall<T> = call

    @JvmStatic
    fun <T : Any> toApiRequest(call: ApiCall<T>): ApiRequest<T> = ApiRequestFactory.wrapRequest(call)

    @JvmStatic
    fun <T : Any> toApiRequest(spec: RequestSpec<T>): RxApiRequest<T> = RequestFactory.toRxRequest(spec)
}

fun <T : Any> toApiCall(call: ApiCall<T>): ApiCall<T> = ApiCallAdapter.adapt(call)

@JvmName("toApiCallOf")
fun <T : Any> ApiCall<T>.toApiCall(): ApiCall<T> = ApiCallAdapter.adapt(this)

fun <T : Any> ApiCall<T>.toApiRequest(): ApiRequest<T> = ApiCallAdapter.toApiRequest(this)

/** Sends the call when subscribed and emits its answer. */
fun <T : Any> ApiCall<T>.toObservable(): Observable<T> = toApiRequest().toObservable()
