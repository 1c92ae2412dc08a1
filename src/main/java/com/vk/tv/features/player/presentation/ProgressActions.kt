package com.vk.tv.features.player.presentation

/**
 * The user's requests from the player controls (play, seek, volume, quality, settings, navigation)
 * that the presenter hands to the controller. Not sealed: one action lives in the controllers
 * package.
 */
interface ProgressActions : PresentationEvent
