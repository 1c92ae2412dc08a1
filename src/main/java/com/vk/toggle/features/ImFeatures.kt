package com.vk.toggle.features

/**
 * Feature toggles of the messenger module.
 */
enum class ImFeatures(override val key: String) : ToggleFeature {
    FEATURE_IM_PERFORMANCE_OPTIMIZATIONS("vkm_performance_optimizations");
}
