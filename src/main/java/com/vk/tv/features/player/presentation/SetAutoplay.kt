/*
 * Carries the autoplay flag; a plain class, so equality is by reference.
 */
package com.vk.tv.features.player.presentation

class SetAutoplay(val autoplay: Boolean) : ProgressActions
