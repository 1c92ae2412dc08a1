/*
 * Supplies, on invoke, the fixed log text for a render skipped because there is no current
 * manifest.
 */
package com.vk.movika.sdk.base.ui

internal object IsCanRenderNoManifestLog : Function0<String> {
    override fun invoke(): String = "isCanRender: currentManifest = NULL. Skip render!"
}
