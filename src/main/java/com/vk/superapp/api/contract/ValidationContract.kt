package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable

/**
 * Both checks return Observable<Boolean>. Only shouldPhone may be null.
 */
interface ValidationContract {
    fun validateRequest(
        url: String,
        title: String,
        phone: String,
        email: String,
        text: String,
    ): Observable<Boolean>

    fun checkPermission(
        text: String,
        token: String,
        shouldPhone: Boolean?,
    ): Observable<Boolean>
}
