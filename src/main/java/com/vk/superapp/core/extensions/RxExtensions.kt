package com.vk.superapp.core.extensions

import android.content.Context
import com.vk.core.extensions.withProgressDialog
import io.reactivex.rxjava3.core.Single

object RxExtensions {

    /**
     * Shows the progress dialog over [context]'s activity while [single] runs.
     */
    fun <T : Any> withProgress(single: Single<T>, context: Context?): Single<T> =
        single.toObservable().withProgressDialog(context).singleOrError()
}
