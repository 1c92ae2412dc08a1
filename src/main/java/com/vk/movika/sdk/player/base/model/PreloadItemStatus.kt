/*
 * Sealed base for preload states; subtypes must share its package and module.
 */
package com.vk.movika.sdk.player.base.model

sealed class PreloadItemStatus
