package toggles

import com.vk.toggle.FeatureToggles

/** Whether the toggle is on. */
fun FeatureToggles.Toggle.isFeatureEnabled(): Boolean = isEnabled()
