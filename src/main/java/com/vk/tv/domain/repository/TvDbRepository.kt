package com.vk.tv.domain.repository

/**
 * The local database repository that TvRepositoryComponent hands out.
 */
interface TvDbRepository
