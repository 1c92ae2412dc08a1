/*
 * Builds text naming the held chapter's id, which is read only when invoked.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.Chapter

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerPlayChapter1(
    private val chapter: Chapter
) : Function0<String> {

    override fun invoke() = "playChapter: update current chapter with id ${chapter.id}"
}
