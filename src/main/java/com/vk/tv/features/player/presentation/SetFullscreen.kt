/*
 * Public ProgressActions carrying a fullscreen flag; instances compare by reference.
 */
package com.vk.tv.features.player.presentation

public class SetFullscreen(public val fullscreen: Boolean) : ProgressActions
