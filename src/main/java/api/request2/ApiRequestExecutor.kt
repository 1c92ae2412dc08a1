/*
 * Turns a synchronous ApiCallable call against an API client into an RxJava Observable.
 * createObservable does the work: it attaches the emitter to the options, runs the call, and hands
 * either the result or the failure to the emitter, detaching it on both paths. IOExceptions are
 * reported, then replaced by a network error built from the client and code.
 * VKApiExecutionException passes through unchanged. request runs the Observable through
 * S0(a_2.c()), and requestOnMain adds q0(b_2.e()) on top of that.
 */
package api.request2

import com.vk.api.sdk.q_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.core.utils.ErrorReporter
import api.logging.ErrorLogger
import io.reactivex.rxjava3.core.Observable
import me0.b_2
import ze0.a_2
import api.call.ApiCallable
import api.core.ApiMethod
import api.core.RequestOptions
import java.io.IOException

/**
 * A null options argument becomes a fresh RequestOptions, so createObservable never receives null.
 */
fun <R : Any> ApiCallable<R>.request(
    apiClient: q_2,
    options: RequestOptions? = null,
    code: String = "",
    reportErrors: Boolean = false,
    apiMethod: ApiMethod<R>? = null,
): Observable<R> = createObservable(
    callable = this,
    apiClient = apiClient,
    options = options ?: RequestOptions(),
    code = code,
    reportErrors = reportErrors,
    apiMethod = apiMethod
).S0(a_2.c())

fun <R : Any> createObservable(
    callable: ApiCallable<R>,
    apiClient: q_2,
    options: RequestOptions,
    code: String,
    reportErrors: Boolean,
    apiMethod: ApiMethod<R>?
): Observable<R> = Observable.t { emitter ->
    options.attach(emitter)
    try {
        val response: R
        try {
            response = callable.call(apiClient)
        } catch (e: VKApiExecutionException) {
            // It is rethrown as is, so it skips the network-error conversion below and reaches the
            // outer handler as the original exception.
            throw e
        } catch (e: IOException) {
            ErrorReporter.report(e)
            // The emitter receives the created network error, not the IOException, which goes only
            // to ErrorReporter.
            throw ApiMethod.createNetworkError(apiClient.l().q(), code)
        }

        // The emitter is detached before the value is handed on. The outer catch also detaches, so
        // a failure thrown before this point still detaches.
        options.detach(emitter)
        // emitter.d(response) and emitter.a() run only while emitter.c() is false.
        if (!emitter.c()) {
            emitter.d(response)
            emitter.a()
        }
    } catch (t: Throwable) {
        options.detach(emitter)
        emitter.f(t)
        // The default arguments leave this off; both reportErrors and a non-null apiMethod are
        // needed.
        if (reportErrors && apiMethod != null) {
            ErrorLogger.onRequestFailed(apiMethod)
        }
        if (emitter.c() && reportErrors && t is InterruptedException) {
            ErrorLogger.onRequestInterrupted()
        }
    } finally {
        // Clears the interrupt flag of the worker thread
        Thread.interrupted()
    }
}

/**
 * This builds on request, so the S0 step still applies before q0(b_2.e()).
 */
fun <R : Any> ApiCallable<R>.requestOnMain(
    apiClient: q_2,
    options: RequestOptions? = null,
    code: String = "",
    reportErrors: Boolean = false,
    apiMethod: ApiMethod<R>? = null,
): Observable<R> = request(
    apiClient = apiClient,
    options = options ?: RequestOptions(),
    code = code,
    reportErrors = reportErrors,
    apiMethod = apiMethod
).q0(b_2.e())
