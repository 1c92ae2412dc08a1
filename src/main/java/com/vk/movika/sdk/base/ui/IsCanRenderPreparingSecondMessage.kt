/*
 * Single shared message supplier that returns a constant text.
 */
package com.vk.movika.sdk.base.ui

internal object IsCanRenderPreparingSecondMessage : () -> String {
    override fun invoke(): String = "isCanRender: isPreparing = TRUE. Skip render! "
}
