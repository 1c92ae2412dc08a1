package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable as n_2

/**
 * Both checks return n_2<Boolean>. Only shouldPhone may be null.
 */
interface ValidationContract {
    fun validateRequest(
        url: String,
        title: String,
        phone: String,
        email: String,
        text: String,
    ): n_2<Boolean>

    fun checkPermission(
        text: String,
        token: String,
        shouldPhone: Boolean?,
    ): n_2<Boolean>
}
