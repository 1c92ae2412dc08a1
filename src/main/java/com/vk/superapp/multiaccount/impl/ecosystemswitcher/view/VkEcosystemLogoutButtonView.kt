package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

/**
 * The plate's logout button: the profile button with the logout icon the renderer sets.
 */
typealias VkEcosystemLogoutButtonView = VkEcosystemProfileButtonView
