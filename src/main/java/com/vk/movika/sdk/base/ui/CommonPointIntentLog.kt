/*
 * Builds a log message naming the given event tag, only when it is invoked.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.EventTag

internal class CommonPointIntentLog(
    private val tag: EventTag
) : () -> String {
    override fun invoke(): String = "commonPointIntents: $tag"
}
