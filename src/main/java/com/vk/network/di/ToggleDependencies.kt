package com.vk.network.di

import com.vk.toggle.FeatureConfigSource
import component.DiComponent
import dicore.ComponentDependencies

/**
 * Supplies the feature config source that NetworkComponentImpl wraps in a repository.
 */
internal interface ToggleDependencies : DiComponent, ComponentDependencies {
    fun getToggles(): FeatureConfigSource
}
