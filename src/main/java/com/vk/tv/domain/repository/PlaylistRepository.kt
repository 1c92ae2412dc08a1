package com.vk.tv.domain.repository

/**
 * The playlist repository that TvRepositoryComponent hands out.
 */
interface PlaylistRepository
