/*
 * Builds the catalog feature's objects on demand from three injected components. Each field is
 * lazy, so params, and with it the injected components, are read only when a use case or the
 * repository is first asked for. One repository and one mapper are shared: the catalog loader uses
 * both, plus the auth bridge and help hints from params, while the section and block loaders share
 * the mapper. The factory resolves the three components from a Resolver. The numbered getters
 * expose the same lazy instances.
 */
package com.vk.tv.features.newcatalog.di

import catalogparams.TvCatalogComponentParams
import mediadatasource.TvMediaDataSource
import deviceids.AndroidIds
import uimapper.TvMediaDomainToUiMapper
import kotlin.lazy
import com.vk.di.component.app.AppContextDiComponent
import com.vk.tv.data.repository.TvMediaRepositoryImpl
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.helphints.di.HelpHintsComponent
import com.vk.tv.features.newcatalog.eventbus.TvCatalogEventBusImpl
import com.vk.tv.features.newcatalog.usecase.TvBlockItemsLoaderUseCase
import com.vk.tv.features.newcatalog.usecase.TvCatalogLoaderUseCase
import com.vk.tv.features.newcatalog.usecase.TvSectionLoaderUseCase
import app.di2.Factory as ComponentFactory
import app.di2.Resolver

internal class TvCatalogComponentImpl(
    private val tvBridgeComponent: TvBridgeComponent,
    private val helpHintsComponent: HelpHintsComponent,
    private val appContextComponent: AppContextDiComponent,
) : TvCatalogComponent {

    /**
     * Built once on first access, since the repository, mapper and catalog loader all read it.
     */
    private val params by lazy { createParams() }
    private val tvMediaRepository by lazy { TvMediaRepositoryImpl(TvMediaDataSource(params.androidIds)) }

    /**
     * One mapper instance, shared by all three use cases.
     */
    private val tvMediaDomainToUiMapper by lazy { TvMediaDomainToUiMapper(params.appContext) }
    private val catalogLoaderUseCase by lazy {
        TvCatalogLoaderUseCase(tvMediaRepository, tvMediaDomainToUiMapper, params.authBridge, params.helpHints)
    }
    private val blockItemsLoaderUseCase by lazy { TvBlockItemsLoaderUseCase(tvMediaDomainToUiMapper) }
    private val sectionLoaderUseCase by lazy { TvSectionLoaderUseCase(tvMediaDomainToUiMapper) }
    /**
     * Overrides the interface's default getter. Without this override, catalogEventBus2 and
     * catalogEventBus would call each other endlessly.
     */
    override val catalogEventBus by lazy { TvCatalogEventBusImpl() }

    class TvCatalogComponentFactory : ComponentFactory<TvCatalogComponent> {
        /**
         * Returns the concrete class, which satisfies the factory's TvCatalogComponent type.
         */
        override fun create(provider: Resolver): TvCatalogComponentImpl {
            return TvCatalogComponentImpl(
                tvBridgeComponent = provider.resolve(TvBridgeComponent::class),
                helpHintsComponent = provider.resolve(HelpHintsComponent::class),
                appContextComponent = provider.resolve(AppContextDiComponent::class),
            )
        }
    }

    /**
     * Runs at most once, through the lazy params field.
     */
    private fun createParams(): TvCatalogComponentParams {
        return TvCatalogComponentParams(
            appContext = appContextComponent.applicationContext,
            androidIds = AndroidIds.create(appContextComponent.applicationContext),
            authBridge = tvBridgeComponent.authBridge,
            helpHints = helpHintsComponent.getHelpHints(),
        )
    }

    override val sectionLoaderUseCase2: TvSectionLoaderUseCase
        get() = sectionLoaderUseCase

    override val catalogLoaderUseCase2: TvCatalogLoaderUseCase
        get() = catalogLoaderUseCase

    override val blockItemsLoaderUseCase2: TvBlockItemsLoaderUseCase
        get() = blockItemsLoaderUseCase

    /**
     * Has the narrower TvCatalogEventBusImpl type and returns the same single bus as
     * catalogEventBus.
     */
    override val catalogEventBus2: TvCatalogEventBusImpl
        get() = catalogEventBus
}
