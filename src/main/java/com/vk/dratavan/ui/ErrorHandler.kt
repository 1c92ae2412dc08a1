/*
 * Turns any Throwable into a toast: network errors show StringResources.networkError, and every
 * other error shows the generic common message.
 */
package com.vk.dratavan.ui

import com.vk.api.request.core.isNetworkError
import com.vk.core.util.ToastUtils
import com.vk.dratavan.StringResources
import strings.CommonStrings

object ErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val errorMessage =
            (if (isNetworkError(it)) StringResources.networkError else CommonStrings.genericError)
        ToastUtils.show(errorMessage)
    }
}
