package com.vk.superapp.catalog.api.di

import android.content.Context
import com.vk.di.component.DiUnscopedComponent

/**
 * A [DiUnscopedComponent] that gives access to the VK apps Catalog feature
 *
 */
interface AppsCatalogComponent : DiUnscopedComponent {

    /**
     * Starts the apps catalog
     *
     * @param context context to start the catalog from
     * @param openGames whether games catalog should be opened
     * @param sectionId catalog section that should be opened
     */
    fun startCatalogActivity(context: Context, openGames: Boolean = false, sectionId: String? = null)

    companion object {
        // No-op implementation
        private val STUB = object : AppsCatalogComponent {

            // Ignores every argument and opens nothing, so callers on this stub see no catalog
            // screen and no error.
            override fun startCatalogActivity(context: Context, openGames: Boolean, sectionId: String?) = Unit
        }
    }
}
