/*
 * Returns fixed message text saying a seek is skipped for unknown duration.
 */
package com.vk.movika.sdk.base.ui

internal object SeekUnknownDurationMessage : () -> String {
    override fun invoke(): String {
        return "seek: unknown video duration. Skip seek!"
    }
}
