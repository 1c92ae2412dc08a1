/*
 * Carries volume as an Int; no range is enforced here.
 */
package com.vk.tv.features.player.presentation

class SetVolume(val volume: Int) : ProgressActions
