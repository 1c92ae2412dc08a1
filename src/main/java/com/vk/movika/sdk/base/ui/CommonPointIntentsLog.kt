/*
 * Builds a log text that names the given event tag, using its string form.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.model.EventTag

internal class CommonPointIntentsLog(private val tag: EventTag) : () -> String {
    override fun invoke(): String = "commonPointIntents: $tag"
}
