/*
 * Returns the same text as IsCanRenderPreparingMessage, including its trailing space.
 */
package com.vk.movika.sdk.base.ui

private object IsCanRenderPreparingMessageAlt : () -> String {
    override fun invoke(): String =
        "isCanRender: isPreparing = TRUE. Skip render! "
}
