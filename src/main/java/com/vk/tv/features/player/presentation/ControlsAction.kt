/*
 * Pairs an Autoplay settings target with a visible flag; a plain class, so equality is by
 * reference.
 */
package com.vk.tv.features.player.presentation

class ControlsAction(val target: PlayerControls.Settings.Autoplay, val visible: Boolean) : ProgressActions
