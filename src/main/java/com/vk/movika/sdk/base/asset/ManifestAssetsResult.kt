package com.vk.movika.sdk.base.asset

/**
 * The result of a manifest assets load: a success or an error.
 */
abstract class ManifestAssetsResult
