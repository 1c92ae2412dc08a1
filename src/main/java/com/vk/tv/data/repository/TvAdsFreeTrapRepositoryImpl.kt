/*
 * Implements TvAdsFreeTrapRepository with no members of its own and holds the given
 * UserInfoLoader.
 */
package com.vk.tv.data.repository

import com.vk.tv.data.network.user.loader.UserInfoLoader
import com.vk.tv.domain.repository.TvAdsFreeTrapRepository

class TvAdsFreeTrapRepositoryImpl(
    private val userInfoLoader: UserInfoLoader,
) : TvAdsFreeTrapRepository
