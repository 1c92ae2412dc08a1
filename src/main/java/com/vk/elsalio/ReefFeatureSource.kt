package com.vk.elsalio

/**
 * Gives the monitoring client the feature switches it runs with, by name; null when none are set.
 */
public interface ReefFeatureSource {
    public fun getFeatures(): HashMap<String, Boolean>?
}
