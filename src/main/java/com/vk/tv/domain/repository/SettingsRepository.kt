package com.vk.tv.domain.repository

/**
 * The settings repository that TvRepositoryComponent hands out.
 */
interface SettingsRepository
