/*
 * Returns fixed message text saying render is skipped once destroyed.
 */
package com.vk.movika.sdk.base.ui

internal object RenderDestroyedMessage : () -> String {
    override fun invoke(): String {
        return "render: isDestroyed == true. Skip render!"
    }
}
