/*
 * Declares the component that gives the catalog feature its event bus and three loader use cases.
 * Implementers supply only the numbered properties, since catalogEventBus by default forwards to
 * catalogEventBus2.
 */
package com.vk.tv.features.newcatalog.di

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.features.newcatalog.eventbus.TvCatalogEventBus
import com.vk.tv.features.newcatalog.usecase.TvBlockItemsLoaderUseCase
import com.vk.tv.features.newcatalog.usecase.TvCatalogLoaderUseCase
import com.vk.tv.features.newcatalog.usecase.TvSectionLoaderUseCase

interface TvCatalogComponent : DiUnscopedComponent {
    val catalogEventBus2: TvCatalogEventBus
    /** The name the player, menu and grid screens read the bus under. */
    val catalogEventBus: TvCatalogEventBus get() = catalogEventBus2
    val sectionLoaderUseCase2: TvSectionLoaderUseCase
    val catalogLoaderUseCase2: TvCatalogLoaderUseCase
    val blockItemsLoaderUseCase2: TvBlockItemsLoaderUseCase
}
