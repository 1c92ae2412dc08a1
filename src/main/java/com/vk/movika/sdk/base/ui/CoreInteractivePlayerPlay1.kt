/*
 * Returns the constant text "play" as a no-argument function object.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal object CoreInteractivePlayerPlay1 : Function0<String> {
    override fun invoke(): String {
        return "play"
    }
}
