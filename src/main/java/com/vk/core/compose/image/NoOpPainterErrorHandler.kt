/*
 * Error callback that ignores every throwable; it is the default for the full rememberUrlPainter
 * overload.
 */
package com.vk.core.compose.image

internal object NoOpPainterErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
    }
}
