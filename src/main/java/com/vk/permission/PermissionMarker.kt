/*
 * Declares a marker interface that has no members.
 */
package com.vk.permission

interface PermissionMarker
