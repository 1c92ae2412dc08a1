/*
 * Function object returning fixed log text for a render skipped without a manifest.
 */
package com.vk.movika.sdk.base.ui

private object IsCanRenderNoManifestMessage : () -> String {
    override fun invoke(): String =
        "isCanRender: currentManifest = NULL. Skip render!"
}
