/*
 * Declares the app-level DI component that exposes the coauthors feature, and keeps a private stub
 * instance of it in the companion.
 */
package com.vk.clips.coauthors.di

import coauthorsapi.CoauthorsFeature
import com.vk.clips.coauthors.di.stub.ClipsCoauthorsComponentStub
import com.vk.di.component.ApplicationDiComponent

interface ClipsCoauthorsComponent : ApplicationDiComponent {

    val coauthors: CoauthorsFeature

    companion object {

        private val STUB: ClipsCoauthorsComponentStub = ClipsCoauthorsComponentStub()
    }
}
