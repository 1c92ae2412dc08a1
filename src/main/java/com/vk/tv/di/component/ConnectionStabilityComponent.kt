/*
 * Scoped DI contract for the connection-stability feature, resolved per DiScope key. It bundles
 * detectors for internet and VPN, a request time analyzer, a store of open handlers, and a shared
 * lifecycle event flow.
 */
package com.vk.tv.di.component

import androidx.lifecycle.Lifecycle
import com.vk.di.component.DiScopedComponent
import com.vk.tv.features.connection_stability.ConnectionStabilityActionOpenHandlerStore
import com.vk.tv.features.connection_stability.use_case.InternetDetectionUseCase
import com.vk.tv.features.connection_stability.use_case.RequestTimeAnalyzerUseCase
import com.vk.tv.features.connection_stability.use_case.VPNDetectionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import scope.DiScope

interface ConnectionStabilityComponent : DiScopedComponent<DiScope> {
    val internetDetectionUseCase: InternetDetectionUseCase
    val vpnDetectionUseCase: VPNDetectionUseCase
    val requestTimeAnalyzerUseCase: RequestTimeAnalyzerUseCase
    val videoOpenHandlerStore: ConnectionStabilityActionOpenHandlerStore
    /**
     * Exposed as mutable, so any holder of the component can emit events as well as collect them.
     */
    val lifecycleEventFlow: MutableStateFlow<Lifecycle.Event>
}
