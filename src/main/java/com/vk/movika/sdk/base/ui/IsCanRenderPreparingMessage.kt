/*
 * Function object returning fixed log text for a render skipped while preparing; the text ends
 * with a space.
 */
package com.vk.movika.sdk.base.ui

private object IsCanRenderPreparingMessage : () -> String {
    override fun invoke(): String =
        "isCanRender: isPreparing = TRUE. Skip render! "
}
