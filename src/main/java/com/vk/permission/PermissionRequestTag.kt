/*
 * PermissionRequestTag is an empty interface with no members.
 */
package com.vk.permission

internal interface PermissionRequestTag
