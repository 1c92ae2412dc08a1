package com.vk.api.base

import com.vk.api.request.rx.DisposableRequest
import com.vk.api.request.rx.RxApiRequest
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable

/**
 * A request whose answer is read from JSON by parse(), sent through Rx.
 */
open class ApiRequest<T : Any>(method: String) : RxApiRequest<T>(method) {

    private var forceDns = false
    private var background = false
    private var skipValidation = false

    fun addParam(key: String, value: Int): ApiRequest<T> {
        params[key] = value.toString()
        return this
    }

    fun addParam(key: String, value: UserId?): ApiRequest<T> {
        // A null id adds no parameter.
        value?.let { params[key] = it.value.toString() }
        return this
    }

    fun setForceDns(forceDns: Boolean): ApiRequest<T> {
        this.forceDns = forceDns
        return this
    }

    /**
     * Sends the request without the user's access token.
     */
    fun markAnonymous(): ApiRequest<T> {
        applySkipAuth(true)
        return this
    }

    /**
     * Lets the request go out without the user's access token when there is none; false makes
     * it require one.
     */
    fun setAllowNoAuth(allowNoAuth: Boolean): ApiRequest<T> {
        setRequiresAuth(!allowNoAuth)
        return this
    }

    /**
     * Marks whether the answer of this request skips the user validation step.
     */
    fun setSkipValidation(skipValidation: Boolean): ApiRequest<T> {
        this.skipValidation = skipValidation
        return this
    }

    fun setBackground(background: Boolean): ApiRequest<T> {
        this.background = background
        return this
    }

    fun toObservable(): Observable<T> = toObservable(DisposableRequest())

    companion object {
        @JvmStatic
        fun <T : Any> toObservable(request: ApiRequest<T>): Observable<T> = request.toObservable()
    }
}
