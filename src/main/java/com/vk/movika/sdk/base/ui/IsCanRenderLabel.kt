/*
 * A singleton supplier of the fixed log text used when rendering is skipped after destruction.
 */
package com.vk.movika.sdk.base.ui

internal object IsCanRenderLabel : () -> String {

    override fun invoke(): String = "isCanRender: isDestroyed = TRUE. Skip render!"
}
