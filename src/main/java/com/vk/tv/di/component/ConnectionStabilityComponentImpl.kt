/*
 * Builds the connection-stability objects on first access and caches them for the component's
 * lifetime. The two detectors take the application context from AppContextDiComponent. The keyed
 * provider calls the nested Factory for each DiScope key, and the Factory fetches
 * AppContextDiComponent from that same provider, so that component must be resolvable there first.
 */
package com.vk.tv.di.component

import androidx.lifecycle.Lifecycle
import com.vk.di.component.app.AppContextDiComponent
import com.vk.tv.features.connection_stability.ConnectionStabilityActionOpenHandlerStore
import com.vk.tv.features.connection_stability.use_case.InternetDetectionUseCase
import com.vk.tv.features.connection_stability.use_case.RequestTimeAnalyzerUseCase
import com.vk.tv.features.connection_stability.use_case.VPNDetectionUseCase
import kotlin.lazy
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import kotlinx.coroutines.flow.MutableStateFlow
import scope.DiScope

class ConnectionStabilityComponentImpl(
    private val appContextComponent: AppContextDiComponent
) : ConnectionStabilityComponent {
    override val internetDetectionUseCase by lazy { appContextComponent.applicationContext.run { InternetDetectionUseCase(this) } }
    override val vpnDetectionUseCase by lazy { appContextComponent.applicationContext.run { VPNDetectionUseCase(this) } }
    override val requestTimeAnalyzerUseCase by lazy { RequestTimeAnalyzerUseCase() }
    override val videoOpenHandlerStore: ConnectionStabilityActionOpenHandlerStore by lazy { ConnectionStabilityActionOpenHandlerStore() }
    /**
     * A StateFlow always holds a value, so it needs some initial event. Starting at ON_DESTROY
     * means collectors see a destroyed state until a real lifecycle event is emitted.
     */
    override val lifecycleEventFlow: MutableStateFlow<Lifecycle.Event> by lazy {
        MutableStateFlow<Lifecycle.Event>(
            Lifecycle.Event.ON_DESTROY
        )
    }

    class Factory : KeyedComponentFactory<ConnectionStabilityComponent, DiScope> {
        override fun create(
            keyedComponentProvider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ): ConnectionStabilityComponent {
            return ConnectionStabilityComponentImpl(
                appContextComponent = keyedComponentProvider.get(AppContextDiComponent::class)
            )
        }
    }
}
