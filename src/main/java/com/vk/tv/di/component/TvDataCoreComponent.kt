/*
 * Scoped DI contract for core data objects: the media container storage and the TV database, which
 * other components build on.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiScopedComponent
import com.vk.tv.data.db.TvDatabase
import com.vk.tv.domain.model.media.container.TvMediaContainerStorage
import scope.DiScope

interface TvDataCoreComponent : DiScopedComponent<DiScope> {
    val tvMediaContainerStorage: TvMediaContainerStorage
    val tvDatabase: TvDatabase
}
