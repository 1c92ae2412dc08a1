/*
 * Returns fixed message text saying render is skipped while clearing.
 */
package com.vk.movika.sdk.base.ui

internal object RenderClearingMessage : () -> String {
    override fun invoke(): String {
        return "render: isClearing == true. Skip render! "
    }
}
