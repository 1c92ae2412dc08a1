/*
 * Returns the constant text "seekToChapterStart" as a no-argument function.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal object CoreInteractivePlayerSeekToChapterStart1 : Function0<String> {

    override fun invoke() = "seekToChapterStart"
}
