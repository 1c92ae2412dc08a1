/*
 * Error callback that passes each throwable's string form, prefixed, to L.e.
 */
package com.vk.tv.presentation.common.compose.components

import com.vk.log.L

internal object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        L.e("error: $error")
    }
}
