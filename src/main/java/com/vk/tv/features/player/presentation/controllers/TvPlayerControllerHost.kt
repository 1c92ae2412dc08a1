package com.vk.tv.features.player.presentation.controllers

import android.content.Context
import app.holder.Injectable
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.di.component.TvRepositoryComponent
import repositories.TvMediaPropertyRepository

/**
 * What a player controller reaches its owner through: the owner's callbacks, the account, the
 * context, the stored media properties (saved progress and subtitle language) and the video repositories.
 */
class TvPlayerControllerHost(
    val callbacks: PlayerCallbacks,
    val authBridge: TvAuthBridge,
    val context: Context,
) : Injectable {

    val preferences: TvMediaPropertyRepository by lazy {
        Di.resolve(storedContext(), TvRepositoryComponent::class).tvMediaPropertyRepository
    }

    /** Likes and the watchlist (favourites) of videos, and subscriptions to their owners. */
    val repositories: RepositoryComponent by lazy {
        Di.resolve(storedContext(), RepositoryComponent::class)
    }
}
