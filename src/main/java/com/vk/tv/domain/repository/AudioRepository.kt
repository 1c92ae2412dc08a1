package com.vk.tv.domain.repository

/**
 * The audio repository that TvRepositoryComponent hands out.
 */
interface AudioRepository
