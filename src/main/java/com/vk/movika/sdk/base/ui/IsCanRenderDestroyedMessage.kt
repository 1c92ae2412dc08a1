/*
 * Single shared message supplier that returns a constant text.
 */
package com.vk.movika.sdk.base.ui

internal object IsCanRenderDestroyedMessage : () -> String {
    override fun invoke(): String = "isCanRender: isDestroyed = TRUE. Skip render!"
}
