/*
 * Supplies, on invoke, the fixed log text for a render skipped while the player is preparing.
 */
package com.vk.movika.sdk.base.ui

internal object IsCanRenderPreparingLog : Function0<String> {
    override fun invoke(): String = "isCanRender: isPreparing = TRUE. Skip render! "
}
