/*
 * Returns fixed message text saying render is skipped without a manifest.
 */
package com.vk.movika.sdk.base.ui

internal object RenderManifestMissingMessage : () -> String {
    override fun invoke(): String {
        return "render: currentManifest is null. Skip render!"
    }
}
