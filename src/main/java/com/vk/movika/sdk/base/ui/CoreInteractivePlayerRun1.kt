/*
 * Builds text from the manifest assets' string form, computed only when invoked.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.asset.ManifestAssets

import kotlin.jvm.functions.Function0

internal class CoreInteractivePlayerRun1(
    private val assets: ManifestAssets
) : Function0<String> {

    override fun invoke() = "run: assets = $assets"
}
