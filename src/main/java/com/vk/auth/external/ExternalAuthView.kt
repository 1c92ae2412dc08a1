/*
 * The screen contract the external auth delegate relies on: wrapping its Single with error
 * handling, and a call that receives error text.
 */
package com.vk.auth.external

import com.vk.auth.commonerror.CommonErrorView
import io.reactivex.rxjava3.core.Single

interface ExternalAuthView : CommonErrorView {

    fun <T : Any> wrapWithErrorHandling(single: Single<T>): Single<T>

    fun openProviderApp(packageName: String)
}
