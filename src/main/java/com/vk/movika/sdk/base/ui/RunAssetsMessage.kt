/*
 * Builds the run message text from the assets' string form, showing null when absent.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.asset.ManifestAssets

internal class RunAssetsMessage(
    private val assets: ManifestAssets?,
) : () -> String {
    override fun invoke(): String {
        return "run: assets = $assets"
    }
}
