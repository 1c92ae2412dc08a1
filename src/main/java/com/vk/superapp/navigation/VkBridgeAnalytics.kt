package com.vk.superapp.navigation

/**
 * The analytics of one mini app's bridge calls.
 */
class VkBridgeAnalytics
