/*
 * Wraps a movika Manifest in a value class, so it adds no object where it can be unboxed.
 */
package app.tv.timeline

import com.vk.movika.sdk.base.model.Manifest

@JvmInline
value class TvInteractiveManifestHolder(
    val manifest: Manifest
)
