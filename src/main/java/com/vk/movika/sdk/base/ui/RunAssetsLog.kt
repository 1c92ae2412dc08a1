/*
 * Log text for a run call showing the assets, printing null when none are given.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.asset.ManifestAssets

private class RunAssetsLog(
    private val assets: ManifestAssets?
) : () -> String {
    override fun invoke(): String =
        "run: assets = $assets"
}
