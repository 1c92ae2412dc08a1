/*
 * Returns a fixed message saying a seek is skipped for unknown duration.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal object CoreInteractivePlayerSeek2 : Function0<String> {

    override fun invoke() = "seek: unknown video duration. Skip seek!"
}
