/*
 * Supplies, on invoke, the fixed log prefix that marks the start of a render.
 */
package com.vk.movika.sdk.base.ui

internal object RenderStartLog : Function0<String> {
    override fun invoke(): String = "render: "
}
