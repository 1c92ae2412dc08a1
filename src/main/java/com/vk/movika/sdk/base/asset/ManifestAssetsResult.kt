package com.vk.movika.sdk.base.asset

/**
 * Sealed, so all result subtypes share this package and module.
 */
sealed class ManifestAssetsResult
