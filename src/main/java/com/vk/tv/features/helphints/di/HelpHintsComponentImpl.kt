/*
 * Builds the help-hints component. Its Factory resolves the TV bridge component from a Resolver,
 * and the repository is then created from that bridge's auth bridge.
 */
package com.vk.tv.features.helphints.di

import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.features.helphints.HelpHintsRepository
import com.vk.tv.features.helphints.HelpHintsRepositoryImpl
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import delegates.RelatedAudioDelegate

internal class HelpHintsComponentImpl(
    private val bridgeComponent: TvBridgeComponent,
) : HelpHintsComponent {

    class Factory : ComponentFactory<HelpHintsComponent> {
        override fun create(provider: Resolver): HelpHintsComponentImpl {
            return HelpHintsComponentImpl(
                bridgeComponent = provider.resolve(TvBridgeComponent::class)
            )
        }
    }

    /**
     * Held through RelatedAudioDelegate with this component as owner. The builder lambda reads
     * bridgeComponent, which the constructor has already set.
     */
    private val helpHintsRepository: HelpHintsRepository by RelatedAudioDelegate.of(this) {
        HelpHintsRepositoryImpl(
            authBridge = bridgeComponent.authBridge,
        )
    }

    override fun getHelpHints(): HelpHintsRepository {
        return helpHintsRepository
    }
}
