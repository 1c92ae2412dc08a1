/*
 * Wraps the FeatureToggles registry, given through the Toggles alias, as a ToggleWrapper.
 */
package com.vk.toggle

import toggles.ToggleWrapper

class ToggleWrapperImpl(override val toggles: Toggles) : ToggleWrapper
