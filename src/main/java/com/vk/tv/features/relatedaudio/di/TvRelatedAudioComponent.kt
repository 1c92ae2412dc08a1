/*
 * Exposes the related-audio repository as a DI component without a scope.
 */
package com.vk.tv.features.relatedaudio.di

import com.vk.di.component.DiUnscopedComponent
import repository.TvRelatedAudioRepository

interface TvRelatedAudioComponent : DiUnscopedComponent {
    val relatedAudioRepository: TvRelatedAudioRepository
}
