/*
 * Wraps an existing toggle as a new toggle with the same key, enabled flag and value, with a
 * companion controller bound to FeatureToggles.
 */
package com.vk.toggle.debug

import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.Toggle

class DebugFeature(toggle: Toggle) : FeatureToggles.Toggle(toggle.key, toggle.isEnabled(), toggle.getValue()) {
    companion object : DebugFeatureController(FeatureToggles)
}
