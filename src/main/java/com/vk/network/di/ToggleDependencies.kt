package com.vk.network.di

import com.vk.toggle.FeatureConfigSource
import component.DiComponent as Component
import dicore.ComponentDependencies

/**
 * Supplies the feature config source that NetworkComponentImpl wraps in a repository.
 */
internal interface ToggleDependencies : Component, ComponentDependencies {
    fun getToggles(): FeatureConfigSource
}
