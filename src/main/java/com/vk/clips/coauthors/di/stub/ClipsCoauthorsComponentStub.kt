/*
 * Implements the coauthors component with placeholder objects, creating each one once per
 * component instance. coauthors always returns the same CoauthorsFeatureStub. A factory and a
 * provider with empty bodies are also built alongside it.
 */
package com.vk.clips.coauthors.di.stub

import coauthorsapi.CoauthorsFactory
import coauthorsapi.CoauthorsFeature
import coauthorsapi.CoauthorsProvider
import coauthorsstub.CoauthorsFeatureStub
import com.vk.clips.coauthors.di.ClipsCoauthorsComponent

class ClipsCoauthorsComponentStub : ClipsCoauthorsComponent {

    private val firstStub: CoauthorsFactory = NoOpCoauthorsFactory()

    private class NoOpCoauthorsFactory : CoauthorsFactory

    private val secondStub: CoauthorsProvider = NoOpCoauthorsProvider()

    private class NoOpCoauthorsProvider : CoauthorsProvider

    private val coauthorsStub: CoauthorsFeature = CoauthorsFeatureStub()
    override val coauthors: CoauthorsFeature get() = coauthorsStub
}
