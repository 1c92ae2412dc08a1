/*
 * Formats, on invoke, a run log line with the given assets, which print as null when absent.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.asset.ManifestAssets

internal class RunLog(
    private val assets: ManifestAssets?
) : Function0<String> {
    override fun invoke(): String = "run: assets = $assets"
}
