/*
 * Error callback that ignores every throwable; it is the default for the url-only
 * rememberUrlPainter.
 */
package com.vk.core.compose.image

internal object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
    }
}
