package com.vk.tv.domain.repository

/**
 * The ads-free offer ("trap") shown to the user during ads.
 */
interface TvAdsFreeTrapRepository
