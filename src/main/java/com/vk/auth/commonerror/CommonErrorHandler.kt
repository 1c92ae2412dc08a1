package com.vk.auth.commonerror

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * What handles the common errors of the sign-in calls for a screen.
 */
interface CommonErrorHandler {

    companion object {
        /** The handler of a screen in [context] that shows the errors in the common error view. */
        operator fun invoke(context: Context): CommonErrorHandler = object : CommonErrorHandler {
            override fun commonErrorView(): CommonErrorView = CommonErrorView(context)
        }
    }

    fun commonErrorView(): CommonErrorView

    /** Subscribes; a failure reaches [onError] as a [CommonError] of [commonErrorView]. */
    fun <T : Any> subscribeWithErrorHandling(
        observable: Observable<T>,
        onNext: (T) -> Unit,
        onError: (CommonError) -> Unit,
    ): Disposable = commonErrorView().subscribeToObservable(observable, onNext, onError)

    fun <T : Any> subscribeSingleWithErrorHandling(
        single: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (CommonError) -> Unit,
    ): Disposable = commonErrorView().subscribeToSingle(single, onSuccess, onError)
}
