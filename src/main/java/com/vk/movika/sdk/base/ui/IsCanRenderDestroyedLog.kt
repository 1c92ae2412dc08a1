/*
 * Supplies, on invoke, the fixed log text for a render skipped because the player is destroyed.
 */
package com.vk.movika.sdk.base.ui

internal object IsCanRenderDestroyedLog : Function0<String> {
    override fun invoke(): String = "isCanRender: isDestroyed = TRUE. Skip render!"
}
