/*
 * Carries an explicit muted flag, unlike the field-less Mute and Unmute objects.
 */
package com.vk.tv.features.player.presentation

class SetMuted(val muted: Boolean) : ProgressActions
