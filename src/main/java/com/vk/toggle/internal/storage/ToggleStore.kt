/*
 * Contract for restoring a toggle by name and saving one.
 */
package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureToggles.Toggle

interface ToggleStore {
    fun restore(name: String, common: Boolean = false): Toggle
    fun save(f: Toggle, common: Boolean = false): Boolean
}
