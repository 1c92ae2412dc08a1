/*
 * Returns the constant text "seekToPreviousChapter" as a no-argument function.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal object CoreInteractivePlayerSeekToPreviousChapter1 : Function0<String> {

    override fun invoke() = "seekToPreviousChapter"
}
