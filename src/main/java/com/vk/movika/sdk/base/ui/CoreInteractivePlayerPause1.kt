/*
 * Returns the constant text "pause" as a no-argument function object.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal object CoreInteractivePlayerPause1 : Function0<String> {
    override fun invoke(): String {
        return "pause"
    }
}
