/*
 * Exposes a ToggleStorage through the ToggleStore contract by delegating reads and writes.
 */
package com.vk.toggle.internal.storage

import com.vk.log.L
import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.ToggleStorage

internal class ToggleStoreAdapter(private val toggles: ToggleStorage) : ToggleStore {

    override fun restore(name: String, common: Boolean): Toggle {
        // A missing toggle falls back to a fresh Toggle built from the name alone.
        return toggles.read(name, common) ?: Toggle(name)
    }

    override fun save(f: Toggle, common: Boolean): Boolean {
        toggles.write(f, common)
        L.i("toggle save: ~ $f")
        return FeatureToggles.hasFeature(f.key)
    }
}
