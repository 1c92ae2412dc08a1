/*
 * Builds text reporting the captured gap value, which reads null when absent.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerSkipToContainer1(
    private val gap: Long?
) : Function0<String> {

    override fun invoke() = "seekToEventStart: gap = $gap"
}
