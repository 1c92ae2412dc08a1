package com.vk.superapp.base.js.bridge

/**
 * Handles the permissions that a mini app's page asks for.
 */
interface VkUiPermissionsHandler
