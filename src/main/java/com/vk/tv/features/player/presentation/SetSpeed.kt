/*
 * Carries speed as an Int; two SetSpeed instances with the same value are not equal.
 */
package com.vk.tv.features.player.presentation

class SetSpeed(val speed: Int) : ProgressActions
