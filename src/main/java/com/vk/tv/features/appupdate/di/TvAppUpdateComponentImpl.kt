/*
 * Wires the app-update controller from three inputs: the application context, a config parser and
 * the auth bridge. The keyed factory takes the app-context and bridge components from the
 * provider. The parser and controller are lazy, so each is created once on first access. The
 * controller gets the same parser instance that the property holds.
 */
package com.vk.tv.features.appupdate.di

import com.vk.di.component.app.AppContextDiComponent
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.appupdate.TvAppUpdateController
import com.vk.tv.features.appupdate.TvAppUpdateControllerImpl
import com.vk.tv.features.appupdate.domain.TvAppUpdateConfigParser
import com.vk.tv.features.appupdate.domain.TvAppUpdateConfigParserImpl
import kotlin.lazy
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import discope.DiScope

class TvAppUpdateComponentImpl(
    private val appContext: AppContextDiComponent,
    private val bridge: TvBridgeComponent,
) : TvAppUpdateComponent {
    val tvAppUpdateConfigParser: TvAppUpdateConfigParser by lazy { createConfigParser() }
    /**
     * Passes this instance so the companion helper can read the private constructor dependencies
     * and the lazy parser. Reading this property therefore also creates the parser.
     */
    override val tvAppUpdateController: TvAppUpdateController by lazy { createController(this) }

    class TvAppUpdateComponentFactory : KeyedComponentFactory<TvAppUpdateComponent, DiScope> {
        /**
         * The scope key is unused, and each call returns a new component.
         */
        override fun create(provider: KeyedComponentProvider<DiScope>, key: DiScope): TvAppUpdateComponent =
            TvAppUpdateComponentImpl(
                appContext = provider.get(AppContextDiComponent::class),
                bridge = provider.get(TvBridgeComponent::class),
            )
    }

    companion object {
        private fun createConfigParser(): TvAppUpdateConfigParser = TvAppUpdateConfigParserImpl()

        private fun createController(impl: TvAppUpdateComponentImpl): TvAppUpdateController =
            TvAppUpdateControllerImpl(
                applicationContext = impl.appContext.applicationContext,
                configParser = impl.tvAppUpdateConfigParser,
                authBridge = impl.bridge.authBridge,
            )
    }
}
