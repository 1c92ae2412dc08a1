/*
 * Treats any IOException, or a VKApiExecutionException whose code is -1, as a network error.
 */
package com.vk.auth.commonerror.utils

import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.io.IOException

object NetworkErrorChecker {

    fun isNetworkError(error: Throwable): Boolean {
        return error is IOException || error is VKApiExecutionException && error.code == -1
    }
}
