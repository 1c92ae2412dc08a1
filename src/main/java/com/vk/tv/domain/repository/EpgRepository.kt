package com.vk.tv.domain.repository

/**
 * The programme guide repository that TvRepositoryComponent hands out.
 */
interface EpgRepository
