package com.vk.permission

/**
 * Marker interface with no members.
 */
interface PermissionTarget
