/*
 * Default painter error callback; passes each throwable's text to L.e.
 */
package com.vk.tv.presentation.common.compose.components

import com.vk.log.L

internal object PainterErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        L.e("error: $throwable")
    }
}
