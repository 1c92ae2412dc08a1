/*
 * Supplies the five toggles that ToggleConfigStore pairs with their parsers.
 */
package com.vk.toggle

interface ToggleSource {

    fun getNetSource(): FeatureToggles.Toggle

    fun getZstdSource(): FeatureToggles.Toggle

    fun getSseSource(): FeatureToggles.Toggle

    fun getStringSetSource(): FeatureToggles.Toggle

    fun getApiConfig(): FeatureToggles.Toggle

}
