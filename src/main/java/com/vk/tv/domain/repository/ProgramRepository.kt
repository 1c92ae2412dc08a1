package com.vk.tv.domain.repository

/**
 * The programme repository that TvRepositoryComponent hands out.
 */
interface ProgramRepository
