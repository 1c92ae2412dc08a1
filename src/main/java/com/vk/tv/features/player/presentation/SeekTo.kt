/*
 * Holds an Int target position; a plain class, so two instances with equal positions are not
 * equal.
 */
package com.vk.tv.features.player.presentation

class SeekTo(val position: Int) : ProgressActions
