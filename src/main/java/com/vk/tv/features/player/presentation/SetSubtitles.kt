/*
 * Carries a subtitles on/off Boolean; equality is by reference.
 */
package com.vk.tv.features.player.presentation

class SetSubtitles(val subtitles: Boolean) : ProgressActions
