/*
 * Supplies the media container storage and the database on first access, using the Context handed
 * to the Factory at construction. The Factory passes that same Context to every component it
 * creates, whatever the DiScope key.
 */
package com.vk.tv.di.component

import android.content.Context
import com.vk.tv.data.db.TvDatabase
import com.vk.tv.domain.model.media.container.TvMediaContainerStorage
import kotlin.lazy
import factory.KeyedComponentFactory
import factory.KeyedComponentProvider
import mediacontainer.TvMediaContainerStorageImpl
import scope.DiScope

internal class TvDataCoreComponentImpl(
    private val context: Context,
) : TvDataCoreComponent {
    class Factory(
        private val context: Context
    ) : KeyedComponentFactory<TvDataCoreComponent, DiScope> {
        override fun create(
            keyedComponentProvider: KeyedComponentProvider<DiScope>,
            key: DiScope
        ) = TvDataCoreComponentImpl(
            context = context,
        )
    }

    override val tvMediaContainerStorage: TvMediaContainerStorage by lazy {
        TvMediaContainerStorageImpl()
    }

    /**
     * Obtained through TvDatabase.getInstance rather than a constructor.
     */
    override val tvDatabase by lazy {
        TvDatabase.getInstance(context)
    }
}
