package com.vk.tv.domain.repository

/**
 * The channel groups repository that TvRepositoryComponent hands out.
 */
interface ChannelGroupRepository
