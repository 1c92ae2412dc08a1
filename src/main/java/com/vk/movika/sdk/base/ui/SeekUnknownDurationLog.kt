/*
 * Supplies, on invoke, the log text for a seek skipped because the video duration is unknown.
 */
package com.vk.movika.sdk.base.ui

internal object SeekUnknownDurationLog : Function0<String> {
    override fun invoke(): String = "seek: unknown video duration. Skip seek!"
}
