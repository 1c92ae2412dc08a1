package com.vk.tv.features.auth.profile.data

/**
 * Source of the image assets of the profiles screens (child-profile avatars and backgrounds).
 */
interface TvAssetsRepository
