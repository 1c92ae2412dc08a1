/*
 * Scoped DI contract providing the database source for codec info.
 */
package com.vk.tv.di.component

import com.vk.di.component.DiScopedComponent
import com.vk.tv.data.db.source.TvCodecInfoDbSource
import scope.DiScope

interface TvDbSourceRepositoryComponent : DiScopedComponent<DiScope> {
    val codecInfoDbSource: TvCodecInfoDbSource
}
