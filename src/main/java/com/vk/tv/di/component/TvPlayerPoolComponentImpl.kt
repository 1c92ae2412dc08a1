package com.vk.tv.di.component

import com.vk.tv.utils.TvPlayerPool
import kotlin.lazy as delegate
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import playerconfig.PlayerConfig
import scope.DiScope

class TvPlayerPoolComponentImpl : TvPlayerPoolComponent {
    /**
     * An empty companion object lets extensions be declared on
     * TvPlayerPoolComponentImpl.Companion.
     */
    companion object

    class Factory : KeyedComponentFactory<TvPlayerPoolComponent, DiScope> {
        override fun create(
            keyedComponentProvider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ): TvPlayerPoolComponent = TvPlayerPoolComponentImpl()
    }

    /**
     * Uses the default PlayerConfig and sets freeIfNoChangeOrientation explicitly to true.
     */
    override val tvPlayerPool: TvPlayerPool by delegate {
        TvPlayerPool(3, PlayerConfig.getDefault(), freeIfNoChangeOrientation = true)
    }
}
