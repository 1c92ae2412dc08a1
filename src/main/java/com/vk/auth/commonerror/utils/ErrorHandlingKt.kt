/*
 * Hands the receiver to F0 with two lambdas: one passes each item to onNext, the other gives each
 * Throwable to errorHandler with the filter and onCommonError, and does nothing when errorHandler
 * is null.
 */
package com.vk.auth.commonerror.utils

import com.vk.auth.commonerror.delegate.CommonErrorFilter
import errorhandling.ErrorHandler
import app.api.errors.ApiErrorState
import io.reactivex.rxjava3.core.Observable
import o80.c_2

fun <T : Any> Observable<T>.subscribeWithErrorHandling(
    errorHandler: ErrorHandler?,
    onNext: (T) -> Unit,
    onCommonError: (ApiErrorState) -> Unit,
    onShowInputError: CommonErrorFilter? = null
): c_2 = F0(
    { onNext(it) },
    { errorHandler?.handle(it, onShowInputError, onCommonError) }
)
