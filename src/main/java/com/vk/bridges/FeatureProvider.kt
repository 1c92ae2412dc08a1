/*
 * Supplies a Feature model through one read-only property to its callers.
 */
package com.vk.bridges

import data.model.Feature

interface FeatureProvider {

    val feature: Feature
}
