/*
 * Wraps the codec info DAO of the shared TvDatabase in a TvCodecInfoDbSource, created lazily. The
 * Factory takes the database from TvDataCoreComponent through the keyed provider, so that
 * component must be available in the same provider.
 */
package com.vk.tv.di.component

import com.vk.tv.data.db.TvDatabase
import com.vk.tv.data.db.source.TvCodecInfoDbSource
import kotlin.lazy
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import scope.DiScope

class TvDbSourceRepositoryComponentImpl(
    private val database: TvDatabase,
) : TvDbSourceRepositoryComponent {
    class Factory : KeyedComponentFactory<TvDbSourceRepositoryComponent, DiScope> {
        override fun create(
            keyedComponentProvider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ) = TvDbSourceRepositoryComponentImpl(
            database = keyedComponentProvider.get(TvDataCoreComponent::class).tvDatabase,
        )
    }

    /**
     * The DAO is fetched only when codecInfoDbSource is first read.
     */
    override val codecInfoDbSource: TvCodecInfoDbSource by lazy {
        TvCodecInfoDbSource(
            codecInfoDao = database.codecInfoDao(),
        )
    }
}
