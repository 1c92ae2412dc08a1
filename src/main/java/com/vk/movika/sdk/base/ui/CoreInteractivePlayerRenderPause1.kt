/*
 * Builds text reporting both pause flags captured at construction, with isPause and
 * isPausePlayback kept as separate values.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerRenderPause1(
    private val isPause: Boolean,
    private val isPausePlayback: Boolean
) : Function0<String> {

    override fun invoke(): String {
        return "renderPause: isPause = $isPause, isPausePlayback = $isPausePlayback"
    }
}
