package com.vk.tv.domain.repository

/**
 * The videos related to the one that plays, which the player screen offers next.
 */
interface RelatedVideoRepository
