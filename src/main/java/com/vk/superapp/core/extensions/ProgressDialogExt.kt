package com.vk.superapp.core.extensions

import android.content.Context
import com.vk.core.extensions.withProgressDialog
import io.reactivex.rxjava3.core.Single

/**
 * The single with the same progress dialog as [withProgressDialog] shows for an observable.
 */
fun <T : Any> Single<T>.withProgressDialogSingle(context: Context?): Single<T> =
    toObservable().withProgressDialog(context).singleOrError()
