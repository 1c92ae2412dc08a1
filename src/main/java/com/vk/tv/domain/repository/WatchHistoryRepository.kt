package com.vk.tv.domain.repository

/**
 * The history of what the user watched, which the player screen adds to.
 */
interface WatchHistoryRepository
