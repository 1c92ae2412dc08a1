package com.vk.toggle

/**
 * Callers that name the toggle registry Toggles reach FeatureToggles.
 */
typealias Toggles = FeatureToggles
