package com.vk.toggle.internal

/**
 * An update of the toggles, as FeatureUpdates hands it to its subscribers.
 */
class FeatureUpdate
