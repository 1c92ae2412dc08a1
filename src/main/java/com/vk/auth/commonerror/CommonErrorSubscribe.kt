/*
 * Extensions that subscribe a stream for a view: values go to the success callback, and any
 * failure is wrapped with this view into a CommonError for onError.
 */
package com.vk.auth.commonerror

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/** Subscribes; a failure reaches [onError] as a [CommonError] of this view. */
fun <T : Any> CommonErrorView.subscribeToObservable(
    observable: Observable<T>,
    onNext: (T) -> Unit,
    onError: (CommonError) -> Unit,
): Disposable = observable.subscribe({ onNext(it) }, { onError(CommonError(it, this)) })

/**
 * The Single form: one success value, or one wrapped failure.
 */
fun <T : Any> CommonErrorView.subscribeToSingle(
    single: Single<T>,
    onSuccess: (T) -> Unit,
    onError: (CommonError) -> Unit,
): Disposable = single.subscribe({ onSuccess(it) }, { onError(CommonError(it, this)) })
