/*
 * Builds text reporting a seek target position and whether the seek may pass over events.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerSeek1(
    private val position: Long,
    private val canSeekOverEvents: Boolean
) : Function0<String> {

    override fun invoke() = "seek: position = $position, canSeekOverEvents = $canSeekOverEvents"
}
