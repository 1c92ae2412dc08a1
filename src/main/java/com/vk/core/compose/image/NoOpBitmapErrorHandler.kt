/*
 * Error callback that ignores every throwable; it is the default for rememberUrlImageBitmap.
 */
package com.vk.core.compose.image

internal object NoOpBitmapErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
    }
}
