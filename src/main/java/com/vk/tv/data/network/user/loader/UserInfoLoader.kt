package com.vk.tv.data.network.user.loader

/**
 * Loads the current user's info for the ads-free offer.
 */
class UserInfoLoader
